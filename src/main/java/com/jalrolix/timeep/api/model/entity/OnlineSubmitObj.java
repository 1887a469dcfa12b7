package com.jalrolix.timeep.api.model.entity;

public class OnlineSubmitObj {
}
