/*
 * Part of the server stand-in (see StubServer): the member's daily clock-in record. The clock-in
 * days are the list of the month's document (clockin/month), one element a day: its date
 * (clockInTimeStr, also its "id"), time, resource type and ranking. A clock-in (POST
 * event/clockin) adds the day it was made on, unless that day has one; the record of a date
 * (clockin/personal?date=) holds that date's clock-in (none before it is made), the days in a
 * row up to it and the days in all up to it; the cards of a date (clockin/cards?date=) are the
 * card designs (sentence, picture) carrying that record, none while the date has no clock-in.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

final class ClockInRecord {
    static final String CLOCK_IN = "/api/point/v1/event/clockin";
    private static final String PERSONAL = "/api/point/v1/clockin/personal";
    private static final String CARDS = "/api/point/v1/clockin/cards";
    private static final String MONTH = "/api/point/v1/clockin/month";
    private static final String SCHOOL = "/api/point/v1/clockin/school";

    private ClockInRecord() {
    }

    /** A clock-in sent (clockInTime "yyyy-MM-dd HH:mm:ss", resourceType): the day it was made on joins the days once. */
    static void clockIn(Map<String, JsonElement> routes, JsonElement sent) {
        JsonObject body = sent != null && sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
        String time = body.has("clockInTime") ? body.get("clockInTime").getAsString() : StubServer.now();
        String date = time.substring(0, 10);
        JsonArray days = days(routes);
        if (day(days, date) != null) {
            return;
        }
        JsonObject day = new JsonObject();
        day.addProperty("id", date);
        day.addProperty("clockInTimeStr", date);
        day.addProperty("clockInTime", time);
        day.addProperty("resourceType", body.has("resourceType") ? body.get("resourceType").getAsString() : "");
        // the members of the school who clocked in that day before the member, and the member
        day.addProperty("todayRanking", routes.get(SCHOOL).getAsJsonObject().getAsJsonObject("data")
                .get("totalClockNumber").getAsInt() + 1);
        days.add(day);
    }

    /** The answer to a GET at path: the record or the cards of the date asked (today when none), else the answer found. */
    static JsonElement answer(Map<String, JsonElement> routes, String path, JsonElement date, JsonElement found) {
        if (!path.equals(PERSONAL) && !path.equals(CARDS)) {
            return found;
        }
        LocalDate asked = date == null ? LocalDate.now() : LocalDate.parse(date.getAsString());
        JsonObject record = record(routes.get(PERSONAL).getAsJsonObject().getAsJsonObject("data"), days(routes), asked);
        JsonObject answer = routes.get(path).deepCopy().getAsJsonObject();
        if (path.equals(PERSONAL)) {
            answer.add("data", record);
            return answer;
        }
        JsonArray cards = new JsonArray();
        for (JsonElement design : record.get("clockInTime").getAsString().isEmpty() ? new JsonArray()
                : answer.getAsJsonArray("data")) {
            JsonObject card = design.getAsJsonObject();
            for (String field : new String[] {"keepDays", "totalDays", "clockInTime", "todayRanking", "resourceType"}) {
                card.add(field, record.get(field));
            }
            cards.add(card);
        }
        answer.add("data", cards);
        return answer;
    }

    /** The member's record of the date: the shape of the personal document, filled from the days. */
    private static JsonObject record(JsonObject shape, JsonArray days, LocalDate date) {
        JsonObject record = shape.deepCopy();
        JsonObject today = day(days, date.toString());
        int inRow = 0;
        while (day(days, date.minusDays(inRow).toString()) != null) {
            inRow++;
        }
        int inAll = 0;
        for (JsonElement day : days) {
            inAll += day.getAsJsonObject().get("clockInTimeStr").getAsString().compareTo(date.toString()) <= 0 ? 1 : 0;
        }
        record.addProperty("keepDays", inRow);
        record.addProperty("totalDays", inAll);
        record.addProperty("clockInTime", today == null ? "" : today.get("clockInTime").getAsString());
        record.addProperty("todayRanking", today == null ? 0 : today.get("todayRanking").getAsInt());
        record.addProperty("resourceType", today == null ? "" : today.get("resourceType").getAsString());
        return record;
    }

    private static JsonArray days(Map<String, JsonElement> routes) {
        return routes.get(MONTH).getAsJsonObject().getAsJsonArray("data");
    }

    private static JsonObject day(JsonArray days, String date) {
        for (JsonElement day : days) {
            if (day.getAsJsonObject().get("clockInTimeStr").getAsString().equals(date)) {
                return day.getAsJsonObject();
            }
        }
        return null;
    }
}
