// Part of the backend stand-in (see Backend): the question catalogue and the answers customers give
// (AnswerApi, ScorecardApi, FavoriteApi, ShopApi, UploadDocumentApi, ApiService). The catalogue is
// questions.json beside this file: the scorecard settings, the registration packs, the engagement
// packages, the business-data and upload-document lists, answers given before (seeds) and the
// questions in the app's Question/Answer JSON shape.
//
// Other areas keep their questions (program groups, contest questions) in their own data files and
// hand them to addQuestions(), so that their answers are sent through the same answers endpoints and
// kept here; their handlers read them back with of(store).answered(user, questionId) and
// of(store).withAnswers(user, question) (a copy holding the user's "customerAnswers"), and find a
// catalogue question with question(questionId).
//
// Every answer is checked when it arrives and kept with a status: VERIFIED; ERROR_IN_VERIFICATION
// when its value breaks the answer's rules (MIN_LENGTH/MAX_LENGTH, MIN/MAX dates, COUNT of photos,
// the form of a number, e-mail, phone, e-KTP number or position); NOT_VERIFIED for an alternative
// phone that comes with no confirmation of that same number (a phone-code token, or a code sent for
// CONFIRMATION); UNABLE_TO_VERIFY for a photo that is empty or did not arrive. A question answered
// takes all its required answers. A question's reward (scorecard points and cashback) counts once all
// its answers are VERIFIED. A registration submit of a customer in onboarding (status CREATED) must
// hold every required registration answer and moves the status on to SUBMITTED.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QuestionHandlers {

    private static final Set<String> FAILED = new HashSet<>(Arrays.asList(
            "NOT_VERIFIED", "UNABLE_TO_VERIFY", "ERROR_IN_VERIFICATION"));
    private static final Pattern PART = Pattern.compile(
            "answers\\[(\\d+)]\\.(?:(answerId|value|accountkitToken|otpConfirmation)|files\\[(\\d+)]\\.(type|file|fileRequestId))");

    /** questions.json's shape; the questions stay JSON in the app's shape. */
    private static final class Catalogue {
        Scorecard scorecard;
        List<Pack> registration = new ArrayList<>();
        Map<String, List<Long>> engagement = new LinkedHashMap<>();
        List<Long> shop = new ArrayList<>();
        List<Long> uploadDocument = new ArrayList<>();
        List<Given> answers = new ArrayList<>();
        JsonArray questions = new JsonArray();
    }

    private static final class Scorecard {
        int baseScore;
        int maxScore;
        List<Rating> ratings = new ArrayList<>();
    }

    private static final class Rating {
        int minScore;
        String type;
    }

    private static final class Pack {
        String value;
        List<Long> questionIds = new ArrayList<>();
    }

    /** One kept answer; value is what was sent (a choice: the chosen option ids). */
    private static final class Given {
        String customerId;
        long customerAnswerId;
        long answerId;
        String value;
        String status;
        String lastChangedStatusReason;
        String createdDate;
    }

    /** One answer of a submit as its multipart parts hold it. */
    private static final class Sent {
        Long answerId;
        String value;
        String token;
        String otpConfirmation;
        final Map<Integer, Map<String, byte[]>> files = new TreeMap<>();
    }

    private static final Catalogue catalogue = load();
    /** questionId -> question: questions.json's and those of addQuestions */
    private static final Map<Long, JsonObject> questions = new LinkedHashMap<>();
    /** answerId -> the answer object (options of a choice too) */
    private static final Map<Long, JsonObject> answerDefs = new HashMap<>();
    /** answerId -> the question holding it */
    private static final Map<Long, Long> questionOf = new HashMap<>();
    /** option answerId -> the choice answer it is an option of */
    private static final Map<Long, JsonObject> choiceOf = new HashMap<>();
    private static final Map<Store, QuestionHandlers> instances = new WeakHashMap<>();

    static {
        addQuestions(catalogue.questions);
    }

    /** customerId -> answerId -> kept answer */
    private final Map<String, Map<Long, Given>> given = new HashMap<>();
    /** customerId -> favourite question ids, in the order they were marked */
    private final Map<String, Set<Long>> favorites = new HashMap<>();
    private long lastCustomerAnswerId;

    private QuestionHandlers() {
        for (Given seed : catalogue.answers) {
            Given given = new Gson().fromJson(new Gson().toJson(seed), Given.class);
            given.customerAnswerId = ++lastCustomerAnswerId;
            givenOf(given.customerId).put(given.answerId, given);
        }
    }

    /**
     * The answers and favourites kept for store's customers.
     */
    static synchronized QuestionHandlers of(Store store) {
        return instances.computeIfAbsent(store, s -> new QuestionHandlers());
    }

    /**
     * The catalogue's question of that id as kept (without answers), for another area's groups
     * that name catalogue questions by id; null when there is none.
     */
    static synchronized JsonObject question(long questionId) {
        return questions.get(questionId);
    }

    /**
     * Adds questions (a JSON array in the app's Question shape) to the catalogue, so that their
     * answers can be sent and kept. Question ids and answer ids must not be in use by other
     * questions (a second backend in the same JVM adds the same ones again).
     */
    static synchronized void addQuestions(JsonArray array) {
        for (JsonElement element : array) {
            JsonObject question = element.getAsJsonObject();
            long questionId = question.get("questionId").getAsLong();
            if (question.equals(questions.get(questionId))) continue;
            if (questions.containsKey(questionId)) {
                throw new IllegalArgumentException("Question id " + questionId + " is already in the catalogue");
            }
            questions.put(questionId, question);
            indexAnswers(questionId, question.getAsJsonArray("answers"), null);
        }
    }

    private static void indexAnswers(long questionId, JsonArray answers, JsonObject choice) {
        if (answers == null) return;
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            long answerId = answer.get("answerId").getAsLong();
            if (answerDefs.containsKey(answerId)) {
                throw new IllegalArgumentException("Answer id " + answerId + " is already in the catalogue");
            }
            answerDefs.put(answerId, answer);
            questionOf.put(answerId, questionId);
            if (choice != null) choiceOf.put(answerId, choice);
            indexAnswers(questionId, answer.getAsJsonArray("answers"), "CHOICE".equals(str(answer, "type")) ? answer : null);
        }
    }

    static void register(Router router) {
        // -> the onboarding packs, one page each, in page order
        router.add("GET", "questions/registration", true, call -> {
            QuestionHandlers self = of(call.store);
            List<Map<String, Object>> packs = new ArrayList<>();
            for (Pack pack : catalogue.registration) {
                List<JsonObject> list = new ArrayList<>();
                for (long id : pack.questionIds) list.add(self.withAnswers(call.user, questions.get(id)));
                packs.add(pack(pack.value, list));
            }
            return packs;
        });

        // ?packages=PERSONAL_DATA&offset=1 -> one pack per package: its questions not answered yet,
        // from the offset-th (1 is the first) on
        router.add("GET", "questions/engagement", true, call -> {
            QuestionHandlers self = of(call.store);
            String packages = call.query.get("packages");
            if (packages == null || packages.trim().isEmpty()) throw new Router.ApiError(400, "packages is required");
            int offset = number(call.query.get("offset"), 1);
            if (offset < 1) throw new Router.ApiError(400, "offset starts at 1");
            List<Map<String, Object>> packs = new ArrayList<>();
            for (String name : packages.split(",")) {
                List<Long> ids = catalogue.engagement.get(name.trim());
                if (ids == null) throw new Router.ApiError(404, "There is no question package " + name.trim());
                List<JsonObject> open = self.list(call.user, ids, false);
                packs.add(pack(name.trim(), open.subList(Math.min(offset - 1, open.size()), open.size())));
            }
            return packs;
        });

        // body [questionId, ...] -> the customer's favourite question ids
        router.add("POST", "questions/favorites", true, call -> {
            Set<Long> favorites = of(call.store).favoritesOf(call.user);
            favorites.addAll(questionIds(call));
            return new ArrayList<>(favorites);
        });

        // body [questionId, ...] -> what was removed
        router.add("DELETE", "questions/favorites", true, call -> {
            int removed = 0;
            Set<Long> favorites = of(call.store).favoritesOf(call.user);
            for (long id : questionIds(call)) {
                if (favorites.remove(id)) removed++;
            }
            return removed + (removed == 1 ? " question" : " questions") + " removed from your favourites";
        });

        // ?offset&limit -> the favourite questions not answered yet, in the order they were marked
        router.add("GET", "questions/favorites", true, call -> {
            QuestionHandlers self = of(call.store);
            List<JsonObject> open = self.list(call.user, self.favoritesOf(call.user), false);
            int offset = Math.max(0, number(call.query.get("offset"), 0));
            int limit = Math.max(0, number(call.query.get("limit"), open.size()));
            return open.subList(Math.min(offset, open.size()), Math.min(offset + limit, open.size()));
        });

        // ?wasAnswered -> the business-data questions answered (true) or not (false)
        router.add("GET", "questions/shop", true, call ->
                of(call.store).list(call.user, catalogue.shop, Boolean.parseBoolean(call.query.get("wasAnswered"))));

        // ?wasAnswered -> the document questions answered (true) or not (false)
        router.add("GET", "questions/upload-document", true, call ->
                of(call.store).list(call.user, catalogue.uploadDocument, Boolean.parseBoolean(call.query.get("wasAnswered"))));

        // ?fields=type,score,maxScore -> the customer's Score (all fields when none are named)
        router.add("GET", "scorecard", true, call -> {
            Map<String, Object> score = of(call.store).scorecard(call.user);
            String fields = call.query.get("fields");
            if (fields == null || fields.trim().isEmpty()) return score;
            Map<String, Object> wanted = new LinkedHashMap<>();
            for (String field : fields.split(",")) {
                if (score.containsKey(field.trim())) wanted.put(field.trim(), score.get(field.trim()));
            }
            return wanted;
        });

        // -> CashBack: the cashback and score the verified answers earned
        router.add("GET", "scorecard/cashback", true, call -> of(call.store).cashback(call.user));

        // ?customerAnswerStatuses=NOT_VERIFIED,ERROR_IN_VERIFICATION -> questions with an answer in one
        // of those statuses
        router.add("GET", "answers/questions", true, call -> {
            String statuses = call.query.get("customerAnswerStatuses");
            if (statuses == null || statuses.trim().isEmpty()) {
                throw new Router.ApiError(400, "customerAnswerStatuses is required");
            }
            Set<String> wanted = new HashSet<>(Arrays.asList(statuses.replace(" ", "").split(",")));
            QuestionHandlers self = of(call.store);
            Set<Long> ids = new LinkedHashSet<>();
            for (Given answer : self.givenOf(call.user.customerId).values()) {
                if (wanted.contains(answer.status)) ids.add(questionOf.get(answer.answerId));
            }
            List<JsonObject> list = new ArrayList<>();
            for (long id : questions.keySet()) {
                if (ids.contains(id)) list.add(self.withAnswers(call.user, questions.get(id)));
            }
            return list;
        });

        // -> the catalogue's questions not answered yet that give scorecard points, most points first
        router.add("GET", "answers/recommendations", true, call -> {
            QuestionHandlers self = of(call.store);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : catalogue.questions) {
                JsonObject question = element.getAsJsonObject();
                if (points(question) > 0 && !self.answered(call.user, question.get("questionId").getAsLong())) {
                    list.add(question);
                }
            }
            list.sort(Comparator.comparingDouble(QuestionHandlers::points).reversed()
                    .thenComparing(Comparator.comparingInt((JsonObject question) -> number(str(question, "priority"), 0)).reversed()));
            return list;
        });

        // multipart answers[i].answerId/value/accountkitToken/otpConfirmation and
        // answers[i].files[j].type/file/fileRequestId -> how many answers were kept
        router.add("POST", "answers", true, call -> of(call.store).submit(call, false));

        // the same parts, for questions answered before
        router.add("PUT", "answers", true, call -> of(call.store).submit(call, true));
    }

    /**
     * Whether user has given any answer to the question.
     */
    boolean answered(Store.User user, long questionId) {
        for (Given answer : givenOf(user.customerId).values()) {
            if (questionOf.get(answer.answerId) == questionId) return true;
        }
        return false;
    }

    /**
     * A copy of question whose answers hold user's answers as "customerAnswers" (a choice's on the
     * chosen options).
     */
    JsonObject withAnswers(Store.User user, JsonObject question) {
        JsonObject copy = question.deepCopy();
        attach(user, copy.getAsJsonArray("answers"), points(question));
        return copy;
    }

    private void attach(Store.User user, JsonArray answers, double points) {
        if (answers == null) return;
        Map<Long, Given> kept = givenOf(user.customerId);
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            Given given = kept.get(answer.get("answerId").getAsLong());
            JsonArray options = answer.getAsJsonArray("answers");
            if (given != null && "CHOICE".equals(str(answer, "type")) && options != null) {
                Set<String> chosen = new HashSet<>(Arrays.asList(given.value.replace(" ", "").split(",")));
                for (JsonElement option : options) {
                    JsonObject o = option.getAsJsonObject();
                    if (chosen.contains(str(o, "answerId"))) {
                        o.add("customerAnswers", customerAnswers(given, o.get("answerId").getAsLong(), str(o, "value"), points));
                    }
                }
            } else {
                if (given != null) answer.add("customerAnswers", customerAnswers(given, given.answerId, given.value, points));
                attach(user, options, points);
            }
        }
    }

    private static JsonArray customerAnswers(Given given, long answerId, String value, double points) {
        JsonObject answer = new JsonObject();
        answer.addProperty("customerAnswerId", given.customerAnswerId);
        answer.addProperty("answerId", answerId);
        answer.addProperty("customerId", given.customerId);
        answer.addProperty("value", value);
        answer.addProperty("status", given.status);
        answer.addProperty("lastChangedStatusReason", given.lastChangedStatusReason);
        answer.addProperty("point", "VERIFIED".equals(given.status) ? Math.round(points) : 0);
        answer.addProperty("createdDate", given.createdDate);
        JsonArray list = new JsonArray();
        list.add(answer);
        return list;
    }

    /** The questions of ids answered (true) or not (false) by user, with the user's answers. */
    private List<JsonObject> list(Store.User user, Iterable<Long> ids, boolean wasAnswered) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : ids) {
            if (answered(user, id) == wasAnswered) list.add(withAnswers(user, questions.get(id)));
        }
        return list;
    }

    private Map<Long, Given> givenOf(String customerId) {
        return given.computeIfAbsent(customerId, id -> new HashMap<>());
    }

    private Set<Long> favoritesOf(Store.User user) {
        return favorites.computeIfAbsent(user.customerId, id -> new LinkedHashSet<>());
    }

    /** Questions whose answers are all VERIFIED. */
    private List<JsonObject> verified(Store.User user) {
        Map<Long, Boolean> verified = new LinkedHashMap<>();
        for (Given answer : givenOf(user.customerId).values()) {
            verified.merge(questionOf.get(answer.answerId), "VERIFIED".equals(answer.status), Boolean::logicalAnd);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, Boolean> entry : verified.entrySet()) {
            if (entry.getValue()) list.add(questions.get(entry.getKey()));
        }
        return list;
    }

    private Map<String, Object> scorecard(Store.User user) {
        double points = catalogue.scorecard.baseScore;
        for (JsonObject question : verified(user)) points += points(question);
        long score = Math.min(catalogue.scorecard.maxScore, Math.round(points));
        String type = null;
        for (Rating rating : catalogue.scorecard.ratings) {
            if (score >= rating.minScore) type = rating.type;
        }
        Map<String, Object> scorecard = new LinkedHashMap<>();
        scorecard.put("type", type);
        scorecard.put("score", score);
        scorecard.put("maxScore", catalogue.scorecard.maxScore);
        return scorecard;
    }

    /**
     * The CashBack of user: the cashback the verified answers earned, and the scorecard.
     */
    Map<String, Object> cashback(Store.User user) {
        double cashback = 0;
        for (JsonObject question : verified(user)) {
            JsonObject reward = question.getAsJsonObject("reward");
            if (reward != null && reward.has("cashback") && !reward.get("cashback").isJsonNull()) {
                cashback += reward.get("cashback").getAsDouble();
            }
        }
        Map<String, Object> scorecard = scorecard(user);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("customerId", user.customerId);
        answer.put("cashback", Math.round(cashback));
        answer.put("scoreCard", scorecard.get("score"));
        answer.putAll(scorecard);
        return answer;
    }

    /**
     * Checks every sent answer first, then keeps them all; an update only takes answers to questions
     * answered before.
     */
    private String submit(Router.Call call, boolean update) {
        Map<Long, Sent> sent = new LinkedHashMap<>();
        for (Sent answer : read(call)) {
            if (answer.answerId == null) throw new Router.ApiError(400, "Every answer needs its answerId");
            if (!answerDefs.containsKey(answer.answerId) || choiceOf.containsKey(answer.answerId)
                    || "GROUP".equals(str(answerDefs.get(answer.answerId), "type"))) {
                throw new Router.ApiError(400, "There is no answer " + answer.answerId + " to give");
            }
            sent.put(answer.answerId, answer);
        }
        if (sent.isEmpty()) throw new Router.ApiError(400, "No answers were sent");

        String today = LocalDate.now().toString();
        List<Given> checked = new ArrayList<>();
        boolean registration = false;
        for (Sent answer : sent.values()) {
            JsonObject def = answerDefs.get(answer.answerId);
            long questionId = questionOf.get(answer.answerId);
            if (update && !answered(call.user, questionId)) {
                throw new Router.ApiError(400, str(questions.get(questionId), "label") + " has not been answered yet");
            }
            boolean empty = (answer.value == null || answer.value.trim().isEmpty()) && answer.files.isEmpty();
            if (empty) {
                if (bool(def, "isRequired")) throw new Router.ApiError(400, label(def) + " is required");
                continue;
            }
            Given given = new Given();
            given.customerId = call.user.customerId;
            given.answerId = answer.answerId;
            given.value = answer.value == null ? null : answer.value.trim();
            given.createdDate = today;
            String[] result = check(call.store, answer, def);
            given.status = result[0];
            given.lastChangedStatusReason = result[1];
            checked.add(given);
            registration |= isRegistration(questionId);
        }

        // A question answered takes all its required answers; onboarding takes every mandatory
        // registration question.
        Map<Long, Given> kept = givenOf(call.user.customerId);
        Set<Long> complete = new LinkedHashSet<>();
        for (Given answer : checked) complete.add(questionOf.get(answer.answerId));
        boolean onboarding = "CREATED".equals(call.user.status) && registration;
        if (onboarding) {
            for (Pack pack : catalogue.registration) {
                for (long id : pack.questionIds) {
                    JsonObject question = questions.get(id);
                    if (!question.has("isGroupQuestionMandatory") || question.get("isGroupQuestionMandatory").getAsBoolean()) {
                        complete.add(id);
                    }
                }
            }
        }
        for (long id : complete) {
            for (JsonObject def : leaves(questions.get(id).getAsJsonArray("answers"))) {
                long answerId = def.get("answerId").getAsLong();
                boolean given = kept.containsKey(answerId);
                for (Given answer : checked) given |= answer.answerId == answerId;
                if (bool(def, "isRequired") && !given) throw new Router.ApiError(400, label(def) + " is required");
            }
        }
        for (Given answer : checked) {
            answer.customerAnswerId = ++lastCustomerAnswerId;
            kept.put(answer.answerId, answer);
        }
        if (onboarding) call.user.status = "SUBMITTED";
        return checked.size() + (checked.size() == 1 ? " answer" : " answers") + " received";
    }

    private static boolean isRegistration(long questionId) {
        for (Pack pack : catalogue.registration) {
            if (pack.questionIds.contains(questionId)) return true;
        }
        return false;
    }

    /** The answers a customer gives (a group's answers in place of the group). */
    private static List<JsonObject> leaves(JsonArray answers) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            if ("GROUP".equals(str(answer, "type"))) {
                list.addAll(leaves(answer.getAsJsonArray("answers")));
            } else {
                list.add(answer);
            }
        }
        return list;
    }

    /**
     * {status, reason} of one answer by the rules of its type, sub-type and validates.
     */
    private static String[] check(Store store, Sent answer, JsonObject def) {
        String type = str(def, "type");
        String subType = String.valueOf(str(def, "subType"));
        String label = label(def);
        String value = answer.value == null ? "" : answer.value.trim();
        Map<String, String> rules = new HashMap<>();
        if (def.has("validates")) {
            for (JsonElement rule : def.getAsJsonArray("validates")) {
                rules.put(str(rule.getAsJsonObject(), "type"), str(rule.getAsJsonObject(), "value"));
            }
        }
        switch (String.valueOf(type)) {
            case "PHOTO": {
                if (answer.files.isEmpty()) throw new Router.ApiError(400, label + " needs a photo");
                if (rules.containsKey("COUNT") && answer.files.size() > number(rules.get("COUNT"), 1)) {
                    return error(label + " takes at most " + rules.get("COUNT") + " photos");
                }
                for (Map<String, byte[]> file : answer.files.values()) {
                    if (!file.containsKey("file")) return unable("The photo of " + label + " did not arrive, please send it again");
                    if (file.get("file").length == 0) return unable("The photo of " + label + " could not be read, please take it again");
                }
                return verified();
            }
            case "CHOICE": {
                Set<String> options = new HashSet<>();
                if (def.has("answers")) {
                    for (JsonElement option : def.getAsJsonArray("answers")) options.add(str(option.getAsJsonObject(), "answerId"));
                }
                List<String> chosen = Arrays.asList(value.replace(" ", "").split(","));
                if (!"MULTI".equals(subType) && chosen.size() > 1) throw new Router.ApiError(400, label + " takes one choice");
                for (String id : chosen) {
                    if (!options.contains(id)) throw new Router.ApiError(400, label + ": " + id + " is not one of its choices");
                }
                return verified();
            }
            case "DATE": {
                LocalDate date;
                try {
                    date = LocalDate.parse(value);
                } catch (DateTimeParseException e) {
                    return error(label + " is not a date");
                }
                if (rules.containsKey("MIN") && date.isBefore(LocalDate.parse(rules.get("MIN")))) {
                    return error(label + " must not be before " + rules.get("MIN"));
                }
                if (rules.containsKey("MAX") && date.isAfter(LocalDate.parse(rules.get("MAX")))) {
                    return error(label + " must not be after " + rules.get("MAX"));
                }
                return verified();
            }
            case "LOCATION":
            case "E_COMMERCE": {
                if ("REPEATEDLY".equals(subType)) {
                    try {
                        JsonElement orders = new JsonParser().parse(value);
                        if (!orders.isJsonArray()) throw new JsonParseException("not a list");
                        return orders.getAsJsonArray().size() == 0 ? error(label + " holds no orders") : verified();
                    } catch (JsonParseException e) {
                        throw new Router.ApiError(400, label + " must be a list of orders");
                    }
                }
                String[] position = value.split(",");
                try {
                    double latitude = Double.parseDouble(position[0].trim());
                    double longitude = Double.parseDouble(position[1].trim());
                    if (position.length == 2 && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) return verified();
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    // not a position
                }
                return error(label + " is not a position");
            }
            default:
                break;
        }
        // Text answers and their sub-types.
        if (rules.containsKey("MIN_LENGTH") && value.length() < number(rules.get("MIN_LENGTH"), 0)) {
            return error(label + " must have at least " + rules.get("MIN_LENGTH") + " characters");
        }
        if (rules.containsKey("MAX_LENGTH") && value.length() > number(rules.get("MAX_LENGTH"), Integer.MAX_VALUE)) {
            return error(label + " must have at most " + rules.get("MAX_LENGTH") + " characters");
        }
        switch (subType) {
            case "NUMBER":
            case "EKTP":
                return value.matches("[0-9]+") ? verified() : error(label + " must hold digits only");
            case "MONEY":
                return value.matches("[0-9]+(\\.[0-9]+)?") ? verified() : error(label + " must be an amount");
            case "EMAIL":
                return value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? verified() : error(label + " is not an e-mail address");
            case "PHONE":
            case "LANDLINE_PHONE":
                return value.matches("[0-9]{8,15}") ? verified() : error(label + " is not a phone number");
            case "VERIFIED_PHONE":
                if (!value.matches("[0-9]{8,15}")) return error(label + " is not a phone number");
                return confirmed(store, answer, value) ? verified()
                        : new String[]{"NOT_VERIFIED", "The phone number has not been confirmed by a code"};
            default:
                return verified();
        }
    }

    /**
     * Whether the answer comes with a confirmation of phone: a code sent to it for CONFIRMATION
     * (otpConfirmation {otp, validationCode}; a wrong code is refused) or a current phone
     * verification token (see AuthHandlers.jwtPayload).
     */
    private static boolean confirmed(Store store, Sent answer, String phone) {
        if (answer.otpConfirmation != null) {
            JsonObject confirmation;
            try {
                confirmation = new JsonParser().parse(answer.otpConfirmation).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Router.ApiError(400, "otpConfirmation must be {otp, validationCode}");
            }
            Store.Otp otp = store.useOtp(str(confirmation, "validationCode"), str(confirmation, "otp"), "CONFIRMATION");
            if (!phone.equals(otp.target)) throw new Router.ApiError(400, "The code was sent to another phone number");
            return true;
        }
        String token = answer.token;
        if (token == null || token.isEmpty()) return false;
        try {
            JsonObject claims = AuthHandlers.jwtPayload(token);
            JsonElement exp = claims.get("exp");
            JsonElement number = claims.get("phone_number");
            return (exp == null || exp.getAsLong() * 1000 >= System.currentTimeMillis())
                    && number != null && !number.isJsonNull() && phone.equals(Store.phone(number.getAsString()));
        } catch (Router.ApiError e) {
            return false;
        }
    }

    private static String[] verified() {
        return new String[]{"VERIFIED", null};
    }

    private static String[] error(String reason) {
        return new String[]{"ERROR_IN_VERIFICATION", reason};
    }

    private static String[] unable(String reason) {
        return new String[]{"UNABLE_TO_VERIFY", reason};
    }

    /**
     * The answers of a multipart form as Utility.convertAnswer builds it, by index.
     */
    private static List<Sent> read(Router.Call call) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new Router.ApiError(400, "The answers must be sent as a multipart form");
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        Map<Integer, Sent> answers = new TreeMap<>();
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headersEnd));
            Matcher key = name.find() ? PART.matcher(name.group(1)) : null;
            if (key == null || !key.matches()) continue;
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(bytes, StandardCharsets.UTF_8);
            Sent answer = answers.computeIfAbsent(Integer.parseInt(key.group(1)), i -> new Sent());
            if (key.group(2) == null) {
                answer.files.computeIfAbsent(Integer.parseInt(key.group(3)), j -> new HashMap<>()).put(key.group(4), bytes);
            } else if (key.group(2).equals("answerId")) {
                try {
                    answer.answerId = Long.parseLong(text.trim());
                } catch (NumberFormatException e) {
                    throw new Router.ApiError(400, "answerId must be a number");
                }
            } else if (key.group(2).equals("value")) {
                answer.value = text;
            } else if (key.group(2).equals("accountkitToken")) {
                answer.token = text;
            } else {
                answer.otpConfirmation = text;
            }
        }
        return new ArrayList<>(answers.values());
    }

    /** The body's JSON array of question ids, each of a question in the catalogue. */
    private static List<Long> questionIds(Router.Call call) {
        List<Long> ids = new ArrayList<>();
        try {
            for (JsonElement id : new JsonParser().parse(new String(call.body(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        } catch (RuntimeException e) {
            throw new Router.ApiError(400, "The body must be a list of question ids");
        }
        for (long id : ids) {
            if (!questions.containsKey(id)) throw new Router.ApiError(404, "There is no question " + id);
        }
        return ids;
    }

    private static Map<String, Object> pack(String value, List<JsonObject> list) {
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("value", value);
        pack.put("questions", list);
        return pack;
    }

    private static double points(JsonObject question) {
        JsonObject reward = question.getAsJsonObject("reward");
        JsonElement scorecard = reward == null ? null : reward.get("scorecard");
        return scorecard == null || scorecard.isJsonNull() ? 0 : scorecard.getAsDouble();
    }

    private static String label(JsonObject answer) {
        String label = str(answer, "label");
        return label == null || label.isEmpty() ? str(answer, "name") : label;
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean bool(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new Router.ApiError(400, text + " is not a number");
        }
    }

    private static Catalogue load() {
        try (InputStream in = QuestionHandlers.class.getResourceAsStream("questions.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Catalogue.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
