package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The pad's school tests (ui/schooltest): the school's phases and their subjects for the filter,
 * and the excellent answers of a question. The tests themselves are OnlineTestPart's.
 * Tables (data/schooltest.json): phases (orgId, phaseId, phaseName, subjectIds).
 */
public class SchoolTestPart implements Part {
    @Override
    public void register(StubServer server) {
        server.function("FUNCM0158", this::phases);
        server.function("FUNCM0167", this::phaseSubjects);
        server.function("FUNCM2019122", this::excellentAnswers);
        server.function("FUNCM2019123", this::excellentAnswers);
    }

    /** FUNCM0158: schoolId; the school's phases (PhaseObj). */
    private Object phases(Call call) {
        String orgId = call.need("schoolId");
        JsonArray list = new JsonArray();
        for (JsonObject p : call.store.find("phases", r -> orgId.equals(Store.text(r, "orgId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("phaseId", Store.text(p, "phaseId"));
            o.addProperty("phaseName", Store.text(p, "phaseName"));
            list.add(o);
        }
        return list;
    }

    /** FUNCM0167: phaseId; the subjects taught in that phase (SubjectObj). */
    private Object phaseSubjects(Call call) {
        JsonObject phase = call.store.first("phases", "phaseId", call.need("phaseId"));
        if (phase == null) {
            throw new ApiError("2101", "学段不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : phase.getAsJsonArray("subjectIds")) {
            JsonObject s = call.store.first("subjects", "subjectId", id.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("subjectId", id.getAsString());
            o.addProperty("subjectName", s == null ? "" : Store.text(s, "subjectName"));
            list.add(o);
        }
        return list;
    }

    /**
     * FUNCM2019122 (paperId, paperLibId) / 2019123 (and classJobId: that class's test only): the
     * right answers other students gave to the question, one ExcellentAnswerBean per student.
     */
    private Object excellentAnswers(Call call) {
        String paperId = call.need("paperId");
        String classJobId = call.str("classJobId", "");
        String userId = call.str("userId", "");
        JsonArray list = new JsonArray();
        for (JsonObject job : call.store.table("onlineJobs")) {
            if (!classJobId.isEmpty() && !classJobId.equals(Store.text(job, "id"))) {
                continue;
            }
            String jobCode = Store.text(job, "jobCode");
            List<JsonObject> copies = call.store.find("userJobs", r -> jobCode.equals(Store.text(r, "jobCode"))
                    && !userId.equals(Store.text(r, "userId")));
            for (JsonObject uj : copies) {
                JsonObject a = OnlineTestPart.answer(uj, paperId);
                if (a == null || !"1".equals(Store.text(a, "rightStatus"))) {
                    continue;
                }
                JsonObject student = FoundationPart.user(call.store, Store.text(uj, "userId"));
                JsonObject answer = new JsonObject();
                answer.addProperty("goodTextAnswer", OnlineTestPart.str(a, "textAnswer"));
                answer.addProperty("goodImgAnswer", OnlineTestPart.str(a, "imgAnswer"));
                JsonArray answers = new JsonArray();
                answers.add(answer);
                JsonObject bean = new JsonObject();
                bean.addProperty("userName", Store.text(student, "trueName"));
                bean.addProperty("headPicture", call.url(Store.text(student, "userAvatar")));
                bean.add("answer", answers);
                list.add(bean);
            }
        }
        return list;
    }
}
