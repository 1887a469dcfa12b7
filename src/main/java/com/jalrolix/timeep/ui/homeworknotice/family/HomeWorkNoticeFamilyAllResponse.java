package com.jalrolix.timeep.ui.homeworknotice.family;

import java.util.List;

/**
 * The whole answer of the student homework list: its year groups.
 */
public class HomeWorkNoticeFamilyAllResponse {
    private List<HomeWorkNoticeFamilyResponse> data;

    public List<HomeWorkNoticeFamilyResponse> getData() {
        return data;
    }
}
