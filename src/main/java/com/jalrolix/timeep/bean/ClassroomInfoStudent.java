package com.jalrolix.timeep.bean;

import java.io.Serializable;

public class ClassroomInfoStudent implements Serializable {
}
