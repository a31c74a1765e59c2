// Part of the backend stand-in (see Backend): loan programs, the applications customers make to them,
// the loan an approved application gets and its top-ups (ProgramApi, TermAndConditionsApi, LoanApi,
// TransferFundApi.postDisbursement). The programs, their question groups, the lists the forms pick
// from and the seeded customers and applications are loans.json beside this file. The program
// questions are answered through the answers endpoints and kept by QuestionHandlers.
//
// An application moves on by itself whenever it is read or changed:
//  REGISTERED         -> once every mandatory PRE_APPROVE question is answered: REJECTED when the
//                        monthly income answered is below the program's minimum, else PRE_APPROVED
//                        with the category "DEFAULT" (one is still to be picked);
//  PRE_APPROVED       -> the terms submit sets the picked category; once every mandatory APPROVE
//                        question is answered the loan is approved: APPROVED, or PARTNER_IN_PROCESS
//                        for a program whose partner has a contract signed (it has CONTRACT questions);
//  PARTNER_IN_PROCESS -> PARTNER_APPROVED once every mandatory CONTRACT question is answered.
// An approved loan is READY until a bank transfer is asked for (IN_MONEY_TRANSFER_PLAN until the money
// is sent, which the lender's staff do); once sent, its status follows its installments:
// ONTIME_PAYMENT, LATE_PAYMENT while one is past its due date, COMPLETE when all are paid.
// A partner-approved loan whose money was sent can be topped up: the request is REGISTERED, it is
// SUBMITTED once its mandatory TOP_UP_PRE_APPROVE questions are answered, then the top-up loan is
// picked with its terms; the lender's staff take it on from there.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every customer's applications, loans and top-ups in memory, in the one instance that
 * register creates and its routes close over; ids come from counters that are increased before
 * use. An application's status is moved on by advance() when a route reads or changes it. The
 * categories, installments, penalties and loan status are not stored but recomputed on each
 * request from the program's amounts and durations and the repayments recorded.
 */
final class LoanHandlers {

    static final long DAY = 24L * 60 * 60 * 1000;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The catalogue question whose answer is the customer's monthly income. */
    private static final long INCOME_QUESTION_ID = 6;

    /** loans.json's shape. */
    static final class Data {
        List<Program> programs = new ArrayList<>();
        List<QuestionGroup> questionGroups = new ArrayList<>();
        List<JsonObject> banks = new ArrayList<>();
        List<JsonObject> regions = new ArrayList<>();
        List<JsonObject> companies = new ArrayList<>();
        List<JsonObject> agents = new ArrayList<>();
        List<Store.User> users = new ArrayList<>();
        List<Seed> applications = new ArrayList<>();
    }

    static final class Program {
        long loanProgramId;
        long productId;
        String programCode;
        String programName;
        String supportedCities;
        String status;
        long minMonthlyIncome;
        List<Long> amounts = new ArrayList<>();
        List<Long> durations = new ArrayList<>();
        double interestInPercent;
        long feeInPercent;
        double penaltyEachDayInPercent;
        long applicableCashback;
        boolean salaryDayRequired;
        List<String> disbursementMethods = new ArrayList<>();
        List<String> paymentMethods = new ArrayList<>();
        String virtualBankCode;
        List<Long> topUpAmounts = new ArrayList<>();
        List<Long> topUpDurations = new ArrayList<>();
    }

    /** The questions of one group sub-type (PRE_APPROVE, APPROVE, CONTRACT, TOP_UP_...) of programs. */
    static final class QuestionGroup {
        List<Long> groupTypeIds = new ArrayList<>();
        String groupSubType;
        List<GroupQuestion> questions = new ArrayList<>();
    }

    /** A question of the catalogue by its id, or one of this file given whole. */
    static final class GroupQuestion {
        Long questionId;
        boolean mandatory;
        JsonObject question;

        long id() {
            return question != null ? question.get("questionId").getAsLong() : questionId;
        }
    }

    /** A seeded application. */
    static final class Seed {
        String customerId;
        long loanProgramId;
        String status;
        String loanCategoryName;
        Integer salaryDay;
        int daysAgo;
        Disbursement disbursement;
        List<Repayment> repayments = new ArrayList<>();
    }

    /** How the loan's money goes to the customer; transferredDaysAgo only in seeds. */
    static final class Disbursement {
        String disbursementType;
        String bankName;
        String bankAccountNumber;
        String bankAccountName;
        String bankRegionCode;
        String bankBranchName;
        Integer transferredDaysAgo;
    }

    /** A payment made towards one installment; daysAgo only in seeds. */
    static final class Repayment {
        long invoiceId;
        int transactionOrder;
        long amount;
        int daysAgo;
        long time;
        String repaymentType;
        String agentId;
    }

    static final class Application {
        long id;
        Program program;
        String status;
        String categoryName;
        Integer salaryDay;
        long startTime;
        Long submittedTime;
        Map<String, Object> reason;
        Loan loan;
        TopUp topUp;
    }

    static final class Loan {
        long id;
        Disbursement disbursement;
        /** When the bank transfer was asked for, and when the money was sent. */
        Long plannedTime;
        Long transferTime;
        final List<Repayment> repayments = new ArrayList<>();
    }

    static final class TopUp {
        long id;
        String status;
        String categoryName;
        Long submitTime;
    }

    static final Data DATA = load();

    static {
        // The program questions of this file join the catalogue once, so that they are answered
        // through the same endpoints.
        JsonArray own = new JsonArray();
        for (QuestionGroup group : DATA.questionGroups) {
            for (GroupQuestion question : group.questions) {
                if (question.question != null) own.add(question.question);
            }
        }
        QuestionHandlers.addQuestions(own);
    }

    private final Store store;
    /** customerId -> applications, oldest first */
    private final Map<String, List<Application>> applications = new LinkedHashMap<>();
    private long lastApplicationId = 1000;
    private long lastLoanId = 5000;
    private long lastTopUpId = 7000;
    private long lastInvoiceId = 9000;

    private LoanHandlers(Store store) {
        this.store = store;
        long now = System.currentTimeMillis();
        store.addSeeded(DATA.users);
        for (Seed seed : DATA.applications) {
            Application app = newApplication(seed.customerId, program(seed.loanProgramId), now - seed.daysAgo * DAY);
            app.status = seed.status;
            app.categoryName = seed.loanCategoryName;
            app.salaryDay = seed.salaryDay;
            if (seed.loanCategoryName != null) app.submittedTime = app.startTime + DAY;
            if (Arrays.asList("APPROVED", "PARTNER_IN_PROCESS", "PARTNER_APPROVED").contains(seed.status)) {
                app.loan = newLoan();
                if (seed.disbursement != null) {
                    app.loan.disbursement = seed.disbursement;
                    app.loan.transferTime = now - seed.disbursement.transferredDaysAgo * DAY;
                    app.loan.plannedTime = app.loan.transferTime;
                }
                for (Repayment made : seed.repayments) {
                    Repayment repayment = new Repayment();
                    repayment.invoiceId = ++lastInvoiceId;
                    repayment.transactionOrder = made.transactionOrder;
                    repayment.amount = made.amount;
                    repayment.time = now - made.daysAgo * DAY;
                    repayment.repaymentType = made.repaymentType;
                    repayment.agentId = made.agentId;
                    app.loan.repayments.add(repayment);
                }
            }
        }
    }

    static void register(Router router) {
        LoanHandlers loans = new LoanHandlers(router.store());

        // ?productIds=2&statuses=ACTIVE -> ActiveProgramResponse[] of those products and statuses
        router.add("GET", "loans/programs", true, call -> {
            Set<String> products = list(call.query.get("productIds"));
            Set<String> statuses = list(call.query.get("statuses"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Program program : DATA.programs) {
                if ((products.isEmpty() || products.contains(String.valueOf(program.productId)))
                        && (statuses.isEmpty() || statuses.contains(program.status))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("loanProgramId", program.loanProgramId);
                    item.put("productId", program.productId);
                    item.put("programCode", program.programCode);
                    item.put("programName", program.programName);
                    item.put("supportedCities", program.supportedCities);
                    item.put("status", program.status);
                    list.add(item);
                }
            }
            return list;
        });

        // {loanProgramId} -> the id of the new application (REGISTERED)
        router.add("POST", "loans/programs", true, call -> {
            Program program = programOf(call.require("loanProgramId"));
            if (!"ACTIVE".equals(program.status)) throw new Router.ApiError(400, program.programName + " takes no applications now");
            Application open = loans.latest(call.user, program);
            if (open != null && !Arrays.asList("CLOSED", "CANCEL").contains(open.status)) {
                throw new Router.ApiError(400, "You already have an application for " + program.programName);
            }
            Application app = loans.newApplication(call.user.customerId, program, System.currentTimeMillis());
            app.status = "REGISTERED";
            return String.valueOf(app.id);
        });

        // -> LoanSummaryResponse of the program for the signed-in customer
        router.add("GET", "loans/programs/{loanProgramId}", true, call ->
                loans.summary(call.user, programOf(call.params.get("loanProgramId"))));

        // ?groupSubTypes=PRE_APPROVE&groupTypeIds=1&groupTypes=PRODUCT and wasAnswered (or wasAnswer):
        // the questions of those groups answered (true) or not (false); toAnswer: all of them with the
        // answers given; customerAnswerStatuses: only those with an answer in one of the statuses.
        router.add("GET", "v2/questions/group-question/search", true, call -> loans.search(call));

        // {loanApplicationProgramId, loanCategoryName, customerId, salaryDay} -> the application status
        router.add("POST", "loans/terms-and-conditions", true, call -> {
            Application app = loans.application(call.user, call.require("loanApplicationProgramId"));
            if (!call.user.customerId.equals(call.str("customerId"))) {
                throw new Router.ApiError(403, "This application belongs to another customer");
            }
            if (!"PRE_APPROVED".equals(app.status)) throw new Router.ApiError(400, "This application takes no loan choice now");
            String name = call.require("loanCategoryName");
            if (category(app.program, name, false) == null) throw new Router.ApiError(400, "There is no loan " + name + " in this program");
            Integer salaryDay = call.json().get("salaryDay") == null || call.json().get("salaryDay").isJsonNull()
                    ? null : call.json().get("salaryDay").getAsInt();
            if (app.program.salaryDayRequired && (salaryDay == null || salaryDay < 1 || salaryDay > 31)) {
                throw new Router.ApiError(400, "Pick the day of the month your salary is paid");
            }
            app.categoryName = name;
            app.salaryDay = salaryDay;
            app.submittedTime = System.currentTimeMillis();
            loans.advance(call.user, app);
            return app.status;
        });

        // {loanApplicationProgramId} -> TopUpResponse: a top-up of a partner-approved loan (REGISTERED)
        router.add("POST", "loans/programs/application/top-up/register", true, call -> {
            Application app = loans.application(call.user, call.require("loanApplicationProgramId"));
            loans.advance(call.user, app);
            if (!loans.topUpOffered(app)) throw new Router.ApiError(400, "This loan can't be topped up");
            if (app.topUp != null && !Arrays.asList("CANCEL", "REJECTED", "TRANSFERRED").contains(app.topUp.status)) {
                throw new Router.ApiError(400, "You already asked for a top-up of this loan");
            }
            app.topUp = new TopUp();
            app.topUp.id = ++loans.lastTopUpId;
            app.topUp.status = "REGISTERED";
            return loans.topUpJson(app);
        });

        // {loanApplicationProgramId} -> TopUpResponse: the top-up's questions answered, it is SUBMITTED
        router.add("PUT", "loans/programs/application/top-up/submit", true, call -> {
            Application app = loans.application(call.user, call.require("loanApplicationProgramId"));
            if (app.topUp == null || !"REGISTERED".equals(app.topUp.status)) {
                throw new Router.ApiError(400, "There is no top-up request to submit");
            }
            if (!loans.answeredAll(call.user, app.program, "TOP_UP_PRE_APPROVE")) {
                throw new Router.ApiError(400, "Answer the top-up questions first");
            }
            app.topUp.status = "SUBMITTED";
            app.topUp.submitTime = System.currentTimeMillis();
            return loans.topUpJson(app);
        });

        // {loanApplicationProgramId, loanCategoryName} -> the top-up status: the top-up loan picked
        router.add("PUT", "loans/programs/application/top-up/confirm", true, call -> {
            Application app = loans.application(call.user, call.require("loanApplicationProgramId"));
            if (app.topUp == null || !"SUBMITTED".equals(app.topUp.status) || app.topUp.categoryName != null) {
                throw new Router.ApiError(400, "There is no top-up waiting for a loan choice");
            }
            String name = call.require("loanCategoryName");
            if (category(app.program, name, true) == null) throw new Router.ApiError(400, "There is no top-up " + name + " in this program");
            app.topUp.categoryName = name;
            return app.topUp.status;
        });

        // -> LoanResponse: the customer's loan (an empty application when there is none)
        router.add("GET", "loans/summary", true, call -> {
            Application app = loans.currentLoan(call.user);
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("currentApplication", app == null ? new LinkedHashMap<>() : loans.loanJson(call.user, app));
            summary.put("loanReason", null);
            return summary;
        });

        // TransferInfoBody -> the loan status: the approved loan's money goes to that bank account
        router.add("POST", "loans/disbursement", true, call -> {
            Application app = null;
            for (Application candidate : loans.applicationsOf(call.user)) {
                loans.advance(call.user, candidate);
                if (candidate.loan != null && candidate.loan.disbursement == null) app = candidate;
            }
            if (app == null) throw new Router.ApiError(400, "You have no approved loan waiting for its money");
            if (!"TRANSFER_VIA_BANK_ACCOUNT".equals(call.str("disbursementType"))) {
                throw new Router.ApiError(400, "Only a bank transfer can be asked for here");
            }
            Disbursement disbursement = new Disbursement();
            disbursement.disbursementType = "TRANSFER_VIA_BANK_ACCOUNT";
            disbursement.bankName = call.require("bankName");
            if (!hasCode(DATA.banks, disbursement.bankName)) throw new Router.ApiError(400, "Unknown bank " + disbursement.bankName);
            disbursement.bankAccountNumber = call.require("bankAccountNumber");
            if (!disbursement.bankAccountNumber.matches("[0-9]{1,16}")) {
                throw new Router.ApiError(400, "The account number must be up to 16 digits");
            }
            disbursement.bankAccountName = call.require("bankAccountName");
            disbursement.bankRegionCode = call.str("bankRegionCode");
            if (disbursement.bankRegionCode == null || !disbursement.bankRegionCode.matches("[0-9]+")
                    || !hasCode(DATA.regions, String.valueOf(Long.parseLong(disbursement.bankRegionCode)))) {
                throw new Router.ApiError(400, "Pick the region of the bank");
            }
            disbursement.bankBranchName = call.require("bankBranchName");
            app.loan.disbursement = disbursement;
            app.loan.plannedTime = System.currentTimeMillis();
            return loans.loanStatus(app);
        });
    }

    // ---- applications

    private Application newApplication(String customerId, Program program, long startTime) {
        Application app = new Application();
        app.id = ++lastApplicationId;
        app.program = program;
        app.startTime = startTime;
        applications.computeIfAbsent(customerId, id -> new ArrayList<>()).add(app);
        return app;
    }

    private Loan newLoan() {
        Loan loan = new Loan();
        loan.id = ++lastLoanId;
        return loan;
    }

    private List<Application> applicationsOf(Store.User user) {
        return applications.getOrDefault(user.customerId, new ArrayList<>());
    }

    private Application latest(Store.User user, Program program) {
        Application latest = null;
        for (Application app : applicationsOf(user)) {
            if (app.program == program) latest = app;
        }
        return latest;
    }

    /** The signed-in customer's application of that id. */
    private Application application(Store.User user, String id) {
        for (Application app : applicationsOf(user)) {
            if (String.valueOf(app.id).equals(id.trim())) return app;
        }
        throw new Router.ApiError(404, "You have no application " + id);
    }

    /** The newest application that has a loan. */
    private Application currentLoan(Store.User user) {
        Application current = null;
        for (Application app : applicationsOf(user)) {
            advance(user, app);
            if (app.loan != null) current = app;
        }
        return current;
    }

    /** Moves the application on as far as the answers given allow (see the top of this file). */
    private void advance(Store.User user, Application app) {
        if ("REGISTERED".equals(app.status) && answeredAll(user, app.program, "PRE_APPROVE")) {
            app.reason = rejection(user, app.program);
            app.status = app.reason != null ? "REJECTED" : "PRE_APPROVED";
            if (app.reason == null) app.categoryName = "DEFAULT";
        }
        if ("PRE_APPROVED".equals(app.status) && app.categoryName != null && !app.categoryName.startsWith("DEFAULT")
                && answeredAll(user, app.program, "APPROVE")) {
            app.loan = newLoan();
            app.status = group(app.program, "CONTRACT").isEmpty() ? "APPROVED" : "PARTNER_IN_PROCESS";
        }
        if ("PARTNER_IN_PROCESS".equals(app.status) && answeredAll(user, app.program, "CONTRACT")) {
            app.status = "PARTNER_APPROVED";
        }
    }

    /** The LoanReason of a customer whose monthly income answer is below the program's minimum. */
    private Map<String, Object> rejection(Store.User user, Program program) {
        String income = givenValue(user, INCOME_QUESTION_ID);
        double amount;
        try {
            amount = income == null ? 0 : Double.parseDouble(income);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount >= program.minMonthlyIncome) return null;
        Map<String, Object> reason = new LinkedHashMap<>();
        reason.put("code", "LOAN_REJECT_DUE_TO_LOW_INCOME");
        reason.put("nextAction", "Add proof of income");
        reason.put("nextActionCode", "ADD_PROOF_INCOMES");
        reason.put("message", "Your monthly income of " + rupiah(Math.round(amount)) + " is below the "
                + rupiah(program.minMonthlyIncome) + " that " + program.programName + " asks for.");
        return reason;
    }

    private boolean topUpOffered(Application app) {
        return "PARTNER_APPROVED".equals(app.status) && !app.program.topUpAmounts.isEmpty()
                && app.loan != null && app.loan.transferTime != null;
    }

    private Map<String, Object> summary(Store.User user, Program program) {
        Application app = latest(user, program);
        if (app != null) advance(user, app);
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("availableCategories", categories(program, false));
        summary.put("currentApplication", app == null ? null : applicationJson(user, app));
        Map<String, Object> topUp = null;
        if (app != null && topUpOffered(app)) {
            topUp = new LinkedHashMap<>();
            topUp.put("currentLoanTopup", app.topUp == null ? null : topUpJson(app));
            topUp.put("availableCategories", categories(program, true));
        }
        summary.put("toLoanTopUpSummary", topUp);
        summary.put("reason", app == null ? null : app.reason);
        return summary;
    }

    /** CurrentApplication */
    private Map<String, Object> applicationJson(Store.User user, Application app) {
        Map<String, Object> category = app.categoryName == null ? null : category(app.program, app.categoryName, false);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("loanApplicationProgramId", app.id);
        json.put("status", app.status);
        json.put("isRegisteredForm", true);
        json.put("loanCategoryId", category == null ? null : category.get("loanCategoryId"));
        json.put("loanCategoryName", app.categoryName);
        json.put("customerId", user.customerId);
        json.put("customerName", user.fullName);
        json.put("startDate", date(app.startTime));
        json.put("startTime", app.startTime);
        json.put("submittedDate", app.submittedTime == null ? null : date(app.submittedTime));
        json.put("submittedTime", app.submittedTime);
        json.put("categorySettings", category == null ? null : category.get("settings"));
        json.put("fenvonixKta", app.loan == null ? null : loanJson(user, app));
        json.put("loanProductId", app.program.productId);
        json.put("loanProgramCode", app.program.programCode);
        json.put("loanProgramId", app.program.loanProgramId);
        json.put("loanProgramName", app.program.programName);
        json.put("reasonCode", app.reason == null ? null : app.reason.get("code"));
        json.put("availableDisbursementMethods", app.program.disbursementMethods);
        json.put("availablePaymentMethods", app.program.paymentMethods);
        return json;
    }

    /** CurrentLoanTopUp */
    private Map<String, Object> topUpJson(Application app) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("loanTopUpId", app.topUp.id);
        json.put("customerId", null);
        json.put("loanCategoryId", null);
        json.put("loanCategory", null);
        if (app.topUp.categoryName != null) {
            Map<String, Object> category = category(app.program, app.topUp.categoryName, true);
            json.put("loanCategoryId", category.get("loanCategoryId"));
            json.put("loanCategory", category);
        }
        json.put("previousLoanId", app.loan.id);
        json.put("status", app.topUp.status);
        json.put("submitDate", app.topUp.submitTime == null ? null : date(app.topUp.submitTime));
        return json;
    }

    // ---- the loan

    private String loanStatus(Application app) {
        Loan loan = app.loan;
        if (loan.transferTime == null) return loan.disbursement == null ? "READY" : "IN_MONEY_TRANSFER_PLAN";
        boolean late = false;
        boolean open = false;
        for (Map<String, Object> transaction : transactions(app)) {
            if ("REPAYMENT".equals(transaction.get("transactionType"))) {
                late |= "LATE".equals(transaction.get("status"));
                open |= !"CLOSED".equals(transaction.get("status"));
            }
        }
        return late ? "LATE_PAYMENT" : open ? "ONTIME_PAYMENT" : "COMPLETE";
    }

    /** LoanApplicationResponse, and PaymentCurrentApplication of the loan summary. */
    private Map<String, Object> loanJson(Store.User user, Application app) {
        Loan loan = app.loan;
        Map<String, Object> category = category(app.program, app.categoryName, false);
        Disbursement disbursement = loan.disbursement == null ? new Disbursement() : loan.disbursement;
        String status = loanStatus(app);
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("applicationDate", date(app.startTime));
        settings.put("cashback", app.program.applicableCashback);
        settings.put("salariedDay", app.salaryDay);
        settings.put("useCashback", false);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("loanApplicationId", loan.id);
        json.put("status", status);
        json.put("disbursementType", disbursement.disbursementType);
        json.put("bankName", disbursement.bankName);
        json.put("bankAccountNumber", disbursement.bankAccountNumber);
        json.put("bankAccountName", disbursement.bankAccountName);
        json.put("loanCategoryId", category.get("loanCategoryId"));
        json.put("loanCategoryName", app.categoryName);
        json.put("customerId", user.customerId);
        json.put("customerName", user.fullName);
        json.put("settings", settings);
        json.put("categorySettings", category.get("settings"));
        json.put("submittedDate", date(app.submittedTime));
        json.put("submittedTime", app.submittedTime);
        json.put("virtualBankCode", app.program.virtualBankCode);
        json.put("virtualBankAccount", String.format("8808%012d", loan.id));
        json.put("transactions", transactions(app));
        json.put("startDate", loan.transferTime == null ? null : date(loan.transferTime));
        json.put("startTime", loan.transferTime);
        json.put("availableDisbursementMethods", app.program.disbursementMethods);
        json.put("availablePaymentMethods", app.program.paymentMethods);
        json.put("closed", "COMPLETE".equals(status));
        return json;
    }

    /**
     * The loan amount (order 0) and one installment a month from the transfer (or the day it was
     * asked for, or today): each takes an equal share of the amount and the interest; what was paid
     * towards it closes it, and one past its due date with something left is LATE.
     */
    private List<Map<String, Object>> transactions(Application app) {
        Loan loan = app.loan;
        Map<String, Object> settings = settings(category(app.program, app.categoryName, false));
        long amount = (Long) settings.get("loanAmount");
        int duration = ((Long) settings.get("duration")).intValue();
        long start = loan.transferTime != null ? loan.transferTime
                : loan.plannedTime != null ? loan.plannedTime : System.currentTimeMillis();
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();

        Map<String, Object> principal = transaction(app, 0, "LOAN_AMOUNT", start);
        principal.put("principal", amount);
        principal.put("repaymentAmount", settings.get("standardToDisBursement"));
        principal.put("repaidAmount", 0L);
        principal.put("remainingAmount", loan.transferTime == null ? settings.get("standardToDisBursement") : 0L);
        principal.put("status", loan.transferTime == null ? "OPEN" : "TRANSFERRED");
        principal.put("invoices", new ArrayList<>());
        list.add(principal);

        long monthly = (Long) settings.get("standardMonthlyPayment");
        long interest = (Long) settings.get("standardInterest");
        long previousDue = start;
        for (int order = 1; order <= duration; order++) {
            long due = LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault()).plusMonths(order)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<String, Object> installment = transaction(app, order, "REPAYMENT", due);
            installment.put("loanStartDate", date(previousDue));
            installment.put("loanEndDate", date(due));
            previousDue = due;
            long repaid = 0;
            List<Map<String, Object>> invoices = new ArrayList<>();
            for (Repayment repayment : loan.repayments) {
                if (repayment.transactionOrder == order) {
                    repaid += repayment.amount;
                    invoices.add(invoice(loan, order, repayment));
                }
            }
            long remaining = Math.max(0, monthly - repaid);
            boolean late = remaining > 0 && due < now;
            installment.put("principal", amount / duration);
            installment.put("interest", interest / duration);
            installment.put("interestInPercent", app.program.interestInPercent);
            installment.put("repaymentAmount", monthly);
            installment.put("repaidAmount", repaid);
            installment.put("remainingAmount", remaining);
            installment.put("estimatedPenalty", late
                    ? Math.round(remaining * app.program.penaltyEachDayInPercent / 100 * ((now - due) / DAY)) : 0L);
            installment.put("status", remaining == 0 ? "CLOSED" : late ? "LATE" : "ON_TIME");
            installment.put("invoices", invoices);
            list.add(installment);
        }
        return list;
    }

    private Map<String, Object> transaction(Application app, int order, String type, long time) {
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("loanTransactionId", app.loan.id * 100 + order);
        transaction.put("loanApplicationId", app.loan.id);
        transaction.put("transactionOrder", order);
        transaction.put("transactionType", type);
        transaction.put("transactionDate", dateTime(time));
        transaction.put("transactionKey", "FNX" + app.loan.id + "-" + order);
        return transaction;
    }

    /** PaymentInvoice */
    private Map<String, Object> invoice(Loan loan, int order, Repayment repayment) {
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("loanApplicationId", loan.id);
        invoice.put("loanTransactionId", loan.id * 100 + order);
        invoice.put("loanTransactionInvoiceId", repayment.invoiceId);
        invoice.put("repaymentId", "RP" + repayment.invoiceId);
        invoice.put("repaymentAmount", repayment.amount);
        invoice.put("repaymentDate", date(repayment.time));
        invoice.put("status", "PAID");
        invoice.put("repaymentType", repayment.repaymentType);
        if (repayment.agentId != null) {
            for (JsonObject agent : DATA.agents) {
                if (repayment.agentId.equals(agent.get("id").getAsString())) {
                    invoice.put("agentFullName", agent.get("fullName").getAsString());
                    invoice.put("agentPhoneNumber", agent.get("phoneNumber").getAsString());
                }
            }
        } else {
            invoice.put("xenditVirtualAccount", String.format("8808%012d", loan.id));
        }
        return invoice;
    }

    // ---- categories: every amount with every duration of the program

    /** LoanCategory[] of the program's loans, or of its top-ups. */
    static List<Map<String, Object>> categories(Program program, boolean topUp) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Long> amounts = topUp ? program.topUpAmounts : program.amounts;
        List<Long> durations = topUp ? program.topUpDurations : program.durations;
        for (long amount : amounts) {
            for (long duration : durations) {
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("loanCategoryId", program.loanProgramId * 1000 + list.size() + (topUp ? 500 : 1));
                category.put("categoryName", program.programCode + (topUp ? "_TOPUP_" : "_") + amount + "_" + duration);
                category.put("categoryType", topUp ? "TOP_UP" : "LOAN");
                category.put("categoryVersion", "1");
                category.put("description", rupiah(amount) + " for " + duration + " months");
                category.put("applicableCashback", program.applicableCashback);
                category.put("settings", settings(program, amount, duration));
                list.add(category);
            }
        }
        return list;
    }

    private static Map<String, Object> category(Program program, String name, boolean topUp) {
        for (Map<String, Object> category : categories(program, topUp)) {
            if (category.get("categoryName").equals(name)) return category;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings(Map<String, Object> category) {
        return (Map<String, Object>) category.get("settings");
    }

    /** LoanSetting (and CategorySetting): fee, interest for the whole duration, monthly payment. */
    private static Map<String, Object> settings(Program program, long amount, long duration) {
        long fee = Math.round(amount * program.feeInPercent / 100.0);
        long interest = Math.round(amount * program.interestInPercent / 100 * duration);
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("loanAmount", amount);
        settings.put("duration", duration);
        settings.put("durationUnit", "MONTH");
        settings.put("feeInPercent", program.feeInPercent);
        settings.put("totalFee", fee);
        settings.put("interestInPercent", program.interestInPercent);
        settings.put("numberOfRepayment", duration);
        settings.put("penaltyEachDayInPercent", program.penaltyEachDayInPercent);
        settings.put("standardInterest", interest);
        settings.put("standardTotal", amount + interest);
        settings.put("standardMonthlyPayment", Math.round((amount + interest) / (double) duration));
        settings.put("standardToDisBursement", amount - fee);
        return settings;
    }

    // ---- program questions

    private static List<GroupQuestion> group(Program program, String subType) {
        List<GroupQuestion> list = new ArrayList<>();
        for (QuestionGroup group : DATA.questionGroups) {
            if (group.groupSubType.equals(subType) && group.groupTypeIds.contains(program.loanProgramId)) {
                list.addAll(group.questions);
            }
        }
        return list;
    }

    private boolean answeredAll(Store.User user, Program program, String subType) {
        for (GroupQuestion question : group(program, subType)) {
            if (question.mandatory && !QuestionHandlers.of(store).answered(user, question.id())) return false;
        }
        return true;
    }

    /** The question with the user's answers and its mandatory flag as the app reads it. */
    private JsonObject render(Store.User user, GroupQuestion question) {
        JsonObject definition = question.question != null ? question.question : QuestionHandlers.question(question.id());
        JsonObject json = QuestionHandlers.of(store).withAnswers(user, definition);
        json.addProperty("isGroupQuestionMandatory", question.mandatory);
        return json;
    }

    /** The first value the user gave to the question, or null. */
    private String givenValue(Store.User user, long questionId) {
        JsonObject question = QuestionHandlers.of(store).withAnswers(user, QuestionHandlers.question(questionId));
        for (JsonElement answer : question.getAsJsonArray("answers")) {
            JsonArray given = answer.getAsJsonObject().getAsJsonArray("customerAnswers");
            if (given != null && given.size() > 0) {
                JsonElement value = given.get(0).getAsJsonObject().get("value");
                return value == null || value.isJsonNull() ? null : value.getAsString();
            }
        }
        return null;
    }

    private List<JsonObject> search(Router.Call call) {
        Set<String> subTypes = list(call.query.get("groupSubTypes"));
        Set<String> groupTypeIds = list(call.query.get("groupTypeIds"));
        if (!list(call.query.get("groupTypes")).contains("PRODUCT")) return new ArrayList<>();
        String flag = call.query.containsKey("wasAnswered") ? call.query.get("wasAnswered") : call.query.get("wasAnswer");
        Set<String> statuses = list(call.query.get("customerAnswerStatuses"));
        Set<Long> seen = new HashSet<>();
        List<JsonObject> list = new ArrayList<>();
        for (QuestionGroup group : DATA.questionGroups) {
            boolean wanted = subTypes.contains(group.groupSubType);
            boolean ofProgram = false;
            for (long id : group.groupTypeIds) ofProgram |= groupTypeIds.contains(String.valueOf(id));
            if (!wanted || !ofProgram) continue;
            for (GroupQuestion question : group.questions) {
                if (!seen.add(question.id())) continue;
                boolean answered = QuestionHandlers.of(store).answered(call.user, question.id());
                if (flag != null && answered != Boolean.parseBoolean(flag)) continue;
                JsonObject json = render(call.user, question);
                if (!statuses.isEmpty() && !hasStatus(json.getAsJsonArray("answers"), statuses)) continue;
                list.add(json);
            }
        }
        return list;
    }

    private static boolean hasStatus(JsonArray answers, Set<String> statuses) {
        if (answers == null) return false;
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            JsonArray given = answer.getAsJsonArray("customerAnswers");
            if (given != null) {
                for (JsonElement customerAnswer : given) {
                    JsonElement status = customerAnswer.getAsJsonObject().get("status");
                    if (status != null && !status.isJsonNull() && statuses.contains(status.getAsString())) return true;
                }
            }
            if (hasStatus(answer.getAsJsonArray("answers"), statuses)) return true;
        }
        return false;
    }

    // ---- helpers

    private static Program program(long id) {
        for (Program program : DATA.programs) {
            if (program.loanProgramId == id) return program;
        }
        return null;
    }

    private static Program programOf(String id) {
        Program program = null;
        try {
            program = id == null ? null : program(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            // not a program id
        }
        if (program == null) throw new Router.ApiError(404, "There is no loan program " + id);
        return program;
    }

    private static boolean hasCode(List<JsonObject> list, String code) {
        for (JsonObject item : list) {
            if (code.equals(item.get("code").getAsString())) return true;
        }
        return false;
    }

    /** The comma-separated values of a query parameter. */
    private static Set<String> list(String value) {
        Set<String> set = new HashSet<>();
        if (value == null) return set;
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) set.add(item.trim());
        }
        return set;
    }

    private static String date(Long time) {
        return time == null ? null : dateTime(time).substring(0, 10);
    }

    private static String dateTime(long time) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()).format(DATE_TIME);
    }

    private static String rupiah(long amount) {
        return "Rp " + String.format("%,d", amount).replace(',', '.');
    }

    private static Data load() {
        try (InputStream in = LoanHandlers.class.getResourceAsStream("loans.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
