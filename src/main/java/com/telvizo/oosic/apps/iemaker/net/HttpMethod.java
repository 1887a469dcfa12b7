/*
 * Names the two HTTP verbs, POST and GET, as enum constants.
 */
package com.telvizo.oosic.apps.iemaker.net;

public enum HttpMethod
{
	HTTP_POST,
	HTTP_GET;
}
