/*
 * Empty screen class that takes all of its behaviour from BaseActivity.
 */
package com.jalrolix.timeep.activities;

public class HomeActivity extends BaseActivity{
}
