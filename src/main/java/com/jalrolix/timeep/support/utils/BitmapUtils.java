package com.jalrolix.timeep.support.utils;

public class BitmapUtils {
}
