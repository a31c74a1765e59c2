// Part of the backend stand-in (see Backend): contests and their tickets (ContestApi's contest endpoints).
// contests.json beside this file holds the contests (end in days from the backend's start, a negative
// number for one that has ended), their questions, the tickets given before, the draw's winning
// tickets of an ended contest, the paid-off loans that can be converted, and the users of these seeds.
//
// A customer gets tickets of an open contest in two ways: once all its questions are answered (the
// answers go through QuestionHandlers' answers endpoints), converting them gives questionTickets
// tickets; a paid-off loan gives one ticket for each loanTicketAmount of its amount, once per contest.
// A ticket is PENDING until its contest ends; then it is WIN when the draw picked it, else LOSE. The
// draw of a contest that ended before the backend started notifies each customer who took part.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ContestHandlers {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** contests.json's shape. */
    private static final class Data {
        List<Store.User> users = new ArrayList<>();
        List<Loan> loans = new ArrayList<>();
        List<Contest> contests = new ArrayList<>();
    }

    /** A paid-off loan application of a customer; daysAgo is when it was paid off. */
    private static final class Loan {
        String id;
        String customerId;
        long amount;
        long daysAgo;
    }

    private static final class Contest {
        long contestId;
        String name;
        String title;
        String description;
        String image;
        long endsInDays;
        int questionTickets;
        long loanTicketAmount;
        /** QuestionPacks in the app's shape ({value, questions}) */
        JsonArray questionPacks = new JsonArray();
        Set<String> winningTickets = new HashSet<>();
        List<Ticket> tickets = new ArrayList<>();
        transient long endAt;

        boolean open() {
            return endAt > System.currentTimeMillis();
        }

        List<Long> questionIds() {
            List<Long> ids = new ArrayList<>();
            for (JsonElement pack : questionPacks) {
                for (JsonElement question : pack.getAsJsonObject().getAsJsonArray("questions")) {
                    ids.add(question.getAsJsonObject().get("questionId").getAsLong());
                }
            }
            return ids;
        }
    }

    /** A ticket; source QUESTION or LOAN (target: the loan's id). daysAgo is only read from the seeds. */
    private static final class Ticket {
        String customerId;
        String ticketNo;
        String source;
        String target;
        Long daysAgo;
        long date;
    }

    private static final Data data = load();

    static {
        JsonArray questions = new JsonArray();
        for (Contest contest : data.contests) {
            for (JsonElement pack : contest.questionPacks) {
                questions.addAll(pack.getAsJsonObject().getAsJsonArray("questions"));
            }
        }
        QuestionHandlers.addQuestions(questions);
    }

    /** contestId -> contest, with the tickets given so far */
    private final Map<Long, Contest> contests = new LinkedHashMap<>();

    private ContestHandlers(Store store) {
        long now = System.currentTimeMillis();
        Data copy = new Gson().fromJson(new Gson().toJson(data), Data.class);
        for (Contest contest : copy.contests) {
            contest.endAt = now + contest.endsInDays * DAY;
            for (Ticket ticket : contest.tickets) {
                ticket.date = now - ticket.daysAgo * DAY;
                ticket.daysAgo = null;
            }
            contests.put(contest.contestId, contest);
            if (!contest.open()) notifyDraw(NotificationHandlers.of(store), contest);
        }
    }

    static void register(Router router) {
        Store store = router.store();
        store.addSeeded(data.users);
        ContestHandlers self = new ContestHandlers(store);

        // -> ContestDetail: the contest, the user's tickets in it and the user's paid-off loans
        // (convertable while the contest is open, the loan gives a ticket and is not converted yet)
        router.add("GET", "contests/{contestId}", true, call -> {
            Contest contest = self.contest(call.params.get("contestId"));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("contestId", contest.contestId);
            detail.put("name", contest.name);
            detail.put("title", contest.title);
            detail.put("description", contest.description);
            detail.put("image", contest.image);
            detail.put("endAt", contest.endAt);
            List<Map<String, Object>> tickets = new ArrayList<>();
            for (Ticket ticket : contest.tickets) {
                if (ticket.customerId.equals(call.user.customerId)) tickets.add(self.json(contest, ticket));
            }
            detail.put("tickets", tickets);
            List<Map<String, Object>> loans = new ArrayList<>();
            for (Loan loan : data.loans) {
                if (!loan.customerId.equals(call.user.customerId)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", loan.id);
                item.put("amount", loan.amount);
                item.put("date", System.currentTimeMillis() - loan.daysAgo * DAY);
                item.put("balance", "0");
                item.put("convertableTicket", loanTickets(contest, loan));
                item.put("convertable", contest.open() && loanTickets(contest, loan) > 0
                        && self.ticketOf(contest, call.user, "LOAN", loan.id) == null);
                loans.add(item);
            }
            detail.put("availableLoanApplications", loans);
            return detail;
        });

        // ?wasAnswered -> the contest's question packs with the questions the user answered (true) or
        // not (false). With every question answered and not converted yet there is nothing left to
        // answer: 409, the answers are to be converted into a ticket.
        router.add("GET", "contests/{contestId}/questions", true, call -> {
            Contest contest = self.contest(call.params.get("contestId"));
            boolean wasAnswered = Boolean.parseBoolean(call.query.get("wasAnswered"));
            QuestionHandlers questions = QuestionHandlers.of(call.store);
            List<Map<String, Object>> packs = new ArrayList<>();
            if (!contest.open()) return packs;
            for (JsonElement element : contest.questionPacks) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement question : element.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject object = question.getAsJsonObject();
                    if (questions.answered(call.user, object.get("questionId").getAsLong()) == wasAnswered) {
                        list.add(questions.withAnswers(call.user, object));
                    }
                }
                if (list.isEmpty()) continue;
                Map<String, Object> pack = new LinkedHashMap<>();
                pack.put("value", element.getAsJsonObject().get("value").getAsString());
                pack.put("questions", list);
                packs.add(pack);
            }
            if (!wasAnswered && packs.isEmpty() && !contest.questionIds().isEmpty()
                    && self.ticketOf(contest, call.user, "QUESTION", null) == null) {
                throw new Router.ApiError(409, "You have answered all the questions of " + contest.name
                        + ": convert your answers into a ticket");
            }
            return packs;
        });

        // {source: QUESTION, contestId} or {source: LOAN, target: loan id, contestId} (the path then
        // holds the loan id) -> the new tickets
        router.add("POST", "contests/{contestId}/tickets", true, call -> {
            String source = call.require("source");
            String contestId = call.str("contestId");
            Contest contest = self.contest(contestId != null ? contestId : call.params.get("contestId"));
            if (!contest.open()) throw new Router.ApiError(400, contest.name + " has ended");
            int count;
            String target = null;
            if ("QUESTION".equals(source)) {
                List<Long> ids = contest.questionIds();
                if (ids.isEmpty()) throw new Router.ApiError(400, contest.name + " has no questions to answer");
                for (long id : ids) {
                    if (!QuestionHandlers.of(call.store).answered(call.user, id)) {
                        throw new Router.ApiError(400, "Answer all the questions of " + contest.name + " first");
                    }
                }
                if (self.ticketOf(contest, call.user, "QUESTION", null) != null) {
                    throw new Router.ApiError(409, "Your answers have already been converted into a ticket");
                }
                count = contest.questionTickets;
            } else if ("LOAN".equals(source)) {
                target = call.require("target");
                Loan loan = null;
                for (Loan candidate : data.loans) {
                    if (candidate.id.equals(target) && candidate.customerId.equals(call.user.customerId)) loan = candidate;
                }
                if (loan == null) throw new Router.ApiError(404, "You have no paid-off loan " + target);
                if (self.ticketOf(contest, call.user, "LOAN", target) != null) {
                    throw new Router.ApiError(409, "This loan has already been converted into tickets");
                }
                count = loanTickets(contest, loan);
                if (count == 0) throw new Router.ApiError(400, "This loan is too small to give a ticket");
            } else {
                throw new Router.ApiError(400, "source must be QUESTION or LOAN");
            }
            List<Map<String, Object>> made = new ArrayList<>();
            List<String> numbers = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Ticket ticket = new Ticket();
                ticket.customerId = call.user.customerId;
                ticket.ticketNo = self.nextTicketNo(contest);
                ticket.source = source;
                ticket.target = target;
                ticket.date = System.currentTimeMillis();
                contest.tickets.add(ticket);
                made.add(self.json(contest, ticket));
                numbers.add(ticket.ticketNo);
            }
            if ("QUESTION".equals(source)) {
                NotificationHandlers.Item item = NotificationHandlers.of(call.store).add(call.user.customerId,
                        "CONTEST_TICKET_FROM_QUESTION_INITIATED", contest.name,
                        "Your answers earned you ticket " + String.join(", ", numbers) + " in " + contest.name + ".",
                        System.currentTimeMillis());
                item.contestId = String.valueOf(contest.contestId);
            }
            return made;
        });
    }

    private Contest contest(String contestId) {
        Contest contest = null;
        try {
            contest = contests.get(Long.parseLong(contestId));
        } catch (NumberFormatException e) {
            // not a contest id
        }
        if (contest == null) throw new Router.ApiError(404, "There is no contest " + contestId);
        return contest;
    }

    /** The user's ticket of that source (and target) in contest, null when there is none. */
    private Ticket ticketOf(Contest contest, Store.User user, String source, String target) {
        for (Ticket ticket : contest.tickets) {
            if (ticket.customerId.equals(user.customerId) && ticket.source.equals(source)
                    && (target == null || target.equals(ticket.target))) {
                return ticket;
            }
        }
        return null;
    }

    /** "<contestId>-<number>", numbered on from the contest's last ticket. */
    private String nextTicketNo(Contest contest) {
        int last = 0;
        for (Ticket ticket : contest.tickets) {
            last = Math.max(last, Integer.parseInt(ticket.ticketNo.substring(ticket.ticketNo.indexOf('-') + 1)));
        }
        return String.format("%d-%05d", contest.contestId, last + 1);
    }

    private Map<String, Object> json(Contest contest, Ticket ticket) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("ticketNo", ticket.ticketNo);
        json.put("status", contest.open() ? "PENDING" : contest.winningTickets.contains(ticket.ticketNo) ? "WIN" : "LOSE");
        json.put("source", ticket.source);
        json.put("date", ticket.date);
        return json;
    }

    private static int loanTickets(Contest contest, Loan loan) {
        return (int) (loan.amount / contest.loanTicketAmount);
    }

    /**
     * Tells each customer with tickets in the ended contest whether one of them won.
     */
    private static void notifyDraw(NotificationHandlers notifications, Contest contest) {
        Set<String> customers = new LinkedHashSet<>();
        for (Ticket ticket : contest.tickets) customers.add(ticket.customerId);
        for (String customerId : customers) {
            String won = null;
            for (Ticket ticket : contest.tickets) {
                if (ticket.customerId.equals(customerId) && contest.winningTickets.contains(ticket.ticketNo)) {
                    won = ticket.ticketNo;
                }
            }
            NotificationHandlers.Item item = won != null
                    ? notifications.add(customerId, "CONTEST_RESULT_WIN", contest.name,
                    "Congratulations! Your ticket " + won + " won " + contest.name + ".", contest.endAt)
                    : notifications.add(customerId, "CONTEST_RESULT_LOSE", contest.name,
                    contest.name + " is over: your tickets did not win this time.", contest.endAt);
            item.contestId = String.valueOf(contest.contestId);
        }
    }

    private static Data load() {
        try (InputStream in = ContestHandlers.class.getResourceAsStream("contests.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
