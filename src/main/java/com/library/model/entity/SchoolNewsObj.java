/*
 * Declares a type with no fields or methods, so instances hold no data.
 */
package com.library.model.entity;

public class SchoolNewsObj {
}
