package com.jalrolix.timeep.api.model.response;

public class CommonsResponse {
}
