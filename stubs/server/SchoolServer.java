package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the school server: a JDK HttpServer on loopback answering the app's requests
 * with the {"ret","msg","data"} envelope, computed from (and updating) the data in school.json.
 */
public class SchoolServer {

    interface Route {
        JsonElement answer(Map<String, String> params);
    }

    /** A request the server refuses: answered with ret 1 and this message. */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private SchoolServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                SchoolServer.class.getResourceAsStream("school.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("manage/leave/del", this::cancelLeave);
        routes.put("manage/leave/list", this::leaves);
        routes.put("manage/electron_board", params -> data.get("board"));
        routes.put("school_public/2b_app_teach_menu", params -> menu("teach"));
        routes.put("school_public/2b_app_teach_menu_v5_1", params -> menu("feature"));
        routes.put("school_public/2b_app_office_menu_v5_1", params -> menu("office"));
        routes.put("school_public/2b_app_manage_menu_v5_1", params -> menu("manage"));
        routes.put("school_public/2b_app_discover_menu", this::discoverMenu);
        routes.put("school_public/grade_class_power_merge", this::gradeClasses);
        routes.put("activity/class_course_list", this::classCourses);
        routes.put("school/setting/get_class_students", this::classStudents);
        routes.put("school_public/renke_course_class_linkage", this::courseClasses);
        routes.put("classcard/attendance_sheet/monthly_details", this::monthlyDetails);
        routes.put("classcard/attendance_sheet/day_details", this::dayDetails);
        routes.put("classcard/attendance_sheet/one_key_setup", this::oneKeySetup);
        // The data's sign records say how many days ago they were made; they are kept by date.
        for (JsonElement record : data.getAsJsonArray("sign_records")) {
            int daysAgo = record.getAsJsonObject().remove("days_ago").getAsInt();
            record.getAsJsonObject().addProperty("date", LocalDate.now().minusDays(daysAgo).toString());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the given loopback port (0: a free one). */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public JsonObject data() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
        JsonObject reply = new JsonObject();
        try {
            if (route == null) {
                throw new Refusal("没有这个接口");
            }
            JsonElement answer = route.answer(params);
            reply.addProperty("ret", 0);
            reply.addProperty("msg", "成功");
            reply.add("data", answer);
        } catch (Refusal refusal) {
            reply.addProperty("ret", 1);
            reply.addProperty("msg", refusal.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readParams(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** manage/leave/del: with type 1 the leave ends at cancel_time (seconds). */
    private JsonElement cancelLeave(Map<String, String> params) {
        JsonObject leave = find(data.getAsJsonArray("leaves"), "id", params.get("manage_leave_id"));
        if (leave == null) {
            throw new Refusal("请假记录不存在");
        }
        if ("1".equals(params.get("type"))) {
            leave.addProperty("end_time", Long.parseLong(params.get("cancel_time")));
        }
        return leave;
    }

    /** manage/leave/list: each leave's id, student name, begin and end time (seconds). */
    private JsonElement leaves(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("leaves")) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "student_name", "begin_time", "end_time"}) {
                item.add(key, element.getAsJsonObject().get(key));
            }
            list.add(item);
        }
        return list;
    }

    private JsonElement menu(String name) {
        return data.getAsJsonObject("menus").get(name);
    }

    /** The teacher's classes grouped by grade, or no data when there are none. */
    private JsonElement gradeClasses(Map<String, String> params) {
        Map<String, JsonObject> grades = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("classes")) {
            JsonObject schoolClass = element.getAsJsonObject();
            JsonObject grade = grades.computeIfAbsent(schoolClass.get("grade_id").getAsString(), id -> {
                JsonObject created = new JsonObject();
                created.addProperty("grade_id", id);
                created.add("grade_name", schoolClass.get("grade_name"));
                created.add("class_list", new JsonArray());
                return created;
            });
            JsonObject item = new JsonObject();
            for (String key : new String[]{"class_id", "class_name", "power"}) {
                item.add(key, schoolClass.get(key));
            }
            grade.getAsJsonArray("class_list").add(item);
        }
        if (grades.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        JsonArray list = new JsonArray();
        grades.values().forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** Growth-record categories: one item per grade (grade_id=…), one per class (class_id=…&term=…). */
    private JsonElement discoverMenu(Map<String, String> params) {
        JsonArray gradeItems = new JsonArray();
        JsonArray classItems = new JsonArray();
        JsonElement grades = gradeClasses(params);
        for (JsonElement grade : grades.isJsonNull() ? new JsonArray() : grades.getAsJsonObject().getAsJsonArray("list")) {
            String gradeName = grade.getAsJsonObject().get("grade_name").getAsString();
            gradeItems.add(discoverItem(gradeName, "grade_id=" + grade.getAsJsonObject().get("grade_id").getAsString()));
            for (JsonElement schoolClass : grade.getAsJsonObject().getAsJsonArray("class_list")) {
                classItems.add(discoverItem(gradeName + schoolClass.getAsJsonObject().get("class_name").getAsString(),
                        "class_id=" + schoolClass.getAsJsonObject().get("class_id").getAsString()
                                + "&term=" + data.get("term").getAsString()));
            }
        }
        JsonArray list = new JsonArray();
        list.add(discoverCategory("年级成长记录", gradeItems));
        list.add(discoverCategory("班级成长记录", classItems));
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    private static JsonObject discoverItem(String name, String parameter) {
        JsonObject item = new JsonObject();
        item.addProperty("item_name", name);
        item.addProperty("parameter", parameter);
        return item;
    }

    private static JsonObject discoverCategory(String name, JsonArray items) {
        JsonObject category = new JsonObject();
        category.addProperty("name", name);
        category.add("item_list", items);
        return category;
    }

    /** The teacher's classes, the elective ones (is_xuanxiu 1) after the others. */
    private JsonElement classCourses(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (String kind : new String[]{"classes", "xuanxiu_classes"}) {
            for (JsonElement element : data.getAsJsonArray(kind)) {
                JsonObject schoolClass = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("class_id", schoolClass.get("class_id"));
                item.addProperty("class_name", schoolClass.get("grade_name").getAsString() + schoolClass.get("class_name").getAsString());
                item.addProperty("is_xuanxiu", kind.equals("classes") ? "0" : "1");
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("class_list", list);
        return reply;
    }

    /** The students of a class (of an elective class with is_xuanxiu 1). */
    private JsonElement classStudents(Map<String, String> params) {
        JsonObject schoolClass = schoolClass("1".equals(params.get("is_xuanxiu")) ? "xuanxiu_classes" : "classes", params);
        JsonObject reply = new JsonObject();
        reply.add("list", schoolClass.get("students"));
        return reply;
    }

    /** A course's classes: its administrative ones, its layered ones, its elective ones with is_xuanxiu 1. */
    private JsonElement courseClasses(Map<String, String> params) {
        JsonObject course = find(data.getAsJsonArray("courses"), "course_id", params.get("course_id"));
        if (course == null) {
            throw new Refusal("课程不存在");
        }
        JsonArray classList = new JsonArray();
        for (JsonElement classId : course.getAsJsonArray("class_ids")) {
            classList.add(targetClass(find(data.getAsJsonArray("classes"), "class_id", classId.getAsString())));
        }
        JsonObject reply = new JsonObject();
        reply.add("class_list", classList);
        reply.add("layered_class_list", courseClasses("layered_classes", course));
        reply.add("class_xuanxiu", "1".equals(params.get("is_xuanxiu")) ? courseClasses("xuanxiu_classes", course) : new JsonArray());
        return reply;
    }

    private JsonArray courseClasses(String kind, JsonObject course) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("course_id").equals(course.get("course_id"))) {
                list.add(targetClass(element.getAsJsonObject()));
            }
        }
        return list;
    }

    private static JsonObject targetClass(JsonObject schoolClass) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"class_id", "grade_name", "class_name"}) {
            item.add(key, schoolClass.get(key));
        }
        return item;
    }

    /** The class of the request's class_id among the data's classes of that kind. */
    private JsonObject schoolClass(String kind, Map<String, String> params) {
        JsonObject schoolClass = find(data.getAsJsonArray(kind), "class_id", params.get("class_id"));
        if (schoolClass == null) {
            throw new Refusal("班级不存在");
        }
        return schoolClass;
    }

    /** The sign record of a class's window on a date (yyyy-MM-dd), or null when nobody signed. */
    private JsonObject signRecord(String classId, String date, String signId) {
        for (JsonElement element : data.getAsJsonArray("sign_records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("class_id").getAsString().equals(classId) && record.get("date").getAsString().equals(date)
                    && record.get("sign_id").getAsString().equals(signId)) {
                return record;
            }
        }
        return null;
    }

    /** Each student's sign code in each window on a date: 1 arrived, 2 late, 0 not signed. */
    private Map<JsonObject, JsonArray> signCodes(JsonObject schoolClass, String date) {
        Map<JsonObject, JsonArray> codes = new LinkedHashMap<>();
        for (JsonElement window : data.getAsJsonArray("sign_windows")) {
            JsonObject record = signRecord(schoolClass.get("class_id").getAsString(), date,
                    window.getAsJsonObject().get("sign_id").getAsString());
            JsonArray students = new JsonArray();
            for (JsonElement element : schoolClass.getAsJsonArray("students")) {
                JsonObject student = element.getAsJsonObject().deepCopy();
                JsonElement code = record == null ? null : record.getAsJsonObject("signs").get(student.get("student_id").getAsString());
                student.addProperty("sign_in", code == null ? 0 : code.getAsInt());
                students.add(student);
            }
            codes.put(window.getAsJsonObject(), students);
        }
        return codes;
    }

    /** Each day of the month up to today: the class's total and, per window, its times and counts. */
    private JsonElement monthlyDetails(Map<String, String> params) {
        JsonObject schoolClass = schoolClass("classes", params);
        JsonArray days = new JsonArray();
        LocalDate day = LocalDate.of(Integer.parseInt(params.get("year")), Integer.parseInt(params.get("month")), 1);
        for (int month = day.getMonthValue(); day.getMonthValue() == month && !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
            JsonArray signList = new JsonArray();
            signCodes(schoolClass, day.toString()).forEach((window, students) -> {
                int[] counts = new int[3];
                students.forEach(student -> counts[student.getAsJsonObject().get("sign_in").getAsInt()]++);
                JsonObject item = window.deepCopy();
                item.addProperty("actual", counts[1]);
                item.addProperty("late_num", counts[2]);
                item.addProperty("not_sign_num", counts[0]);
                signList.add(item);
            });
            JsonObject item = new JsonObject();
            item.addProperty("date", day.toString());
            item.addProperty("total", schoolClass.getAsJsonArray("students").size());
            item.add("sign_list", signList);
            days.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", days);
        return reply;
    }

    /** Per window of the date, each student of the class with its sign code. */
    private JsonElement dayDetails(Map<String, String> params) {
        JsonArray list = new JsonArray();
        signCodes(schoolClass("classes", params), params.get("date")).forEach((window, students) -> {
            JsonObject item = new JsonObject();
            item.add("sign_id", window.get("sign_id"));
            item.add("sign_list", students);
            list.add(item);
        });
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** Signs every student of the class in (status 1) or out (status 2) of a window on a date. */
    private JsonElement oneKeySetup(Map<String, String> params) {
        JsonObject schoolClass = schoolClass("classes", params);
        String status = params.get("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new Refusal("签到状态不正确");
        }
        if (find(data.getAsJsonArray("sign_windows"), "sign_id", params.get("sign_id")) == null) {
            throw new Refusal("签到时段不存在");
        }
        JsonObject signs = new JsonObject();
        for (JsonElement student : schoolClass.getAsJsonArray("students")) {
            signs.addProperty(student.getAsJsonObject().get("student_id").getAsString(), 1);
        }
        data.getAsJsonArray("sign_records").remove(signRecord(params.get("class_id"), params.get("date"), params.get("sign_id")));
        JsonObject record = new JsonObject();
        for (String key : new String[]{"class_id", "date", "sign_id", "status"}) {
            record.addProperty(key, params.get(key));
        }
        record.add("signs", signs);
        data.getAsJsonArray("sign_records").add(record);
        return record;
    }
}
