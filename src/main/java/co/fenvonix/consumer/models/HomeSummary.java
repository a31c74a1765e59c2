/*
 * Holds the three blocks of a home summary (a scorecard, a contest and the current loan) and fills
 * them from JSON through Gson, binding each field to the key named in its SerializedName
 * annotation. A key that is absent from the JSON leaves its field null, so callers must null-check
 * each getter before use. The static sample method builds a fully populated instance from a fixed
 * JSON literal, with no network call. The setters replace a block wholesale, and nothing here
 * validates the nested objects.
 */
package co.fenvonix.consumer.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSummary {

    /**
     * Bound to the JSON key scorecard, which the sample fills with a type label, a maxScore of
     * 1000 and a score of 534. How those keys land in fields is decided by CashBack. The Expose
     * annotations take effect only on a Gson built to exclude unexposed fields; the plain Gson
     * used in sample ignores them.
     */
    @SerializedName("scorecard")
    @Expose
    private CashBack scorecard;

    /**
     * In the sample, the contest description holds escaped newline sequences that Gson turns into
     * real line breaks while parsing.
     */
    @SerializedName("contest")
    @Expose
    private ContestDetail contest;

    /**
     * Bound to the key currentLoan. In the sample it nests category settings, a settings object
     * and two transactions, all mapped by PaymentCurrentApplication.
     */
    @SerializedName("currentLoan")
    @Expose
    private PaymentCurrentApplication currentLoan;

    /**
     * Null when the source JSON had no scorecard key or gave it a null value.
     */
    public CashBack getScorecard() {
        return scorecard;
    }

    public void setScorecard(CashBack scorecard) {
        this.scorecard = scorecard;
    }

    public ContestDetail getContest() {
        return contest;
    }

    public void setContest(ContestDetail contest) {
        this.contest = contest;
    }

    public PaymentCurrentApplication getCurrentLoan() {
        return currentLoan;
    }

    /**
     * Stores the caller's reference as given, so later changes to that object show through this
     * summary.
     */
    public void setCurrentLoan(PaymentCurrentApplication currentLoan) {
        this.currentLoan = currentLoan;
    }


    /**
     * Parses the same literal again on every call, so each caller gets a separate instance and can
     * mutate it without affecting later calls.
     */
    public static HomeSummary sample() {
        // The literal is built from concatenated pieces, and the joins must keep the JSON valid. A
        // missing comma or brace is not caught at compile time; fromJson throws a
        // JsonSyntaxException at runtime instead.
        String jsonStr = "{" +
                "\"currentLoan\":{\"bankAccountName\":\"Budi Santoso\",\"bankAccountNumber\":\"1234567890\",\"bankLoanApplicationId\":\"JMBR180300094\",\"bankName\":\"BCA\",\"categorySettings\":{\"duration\":1,\"durationUnit\":\"months\",\"feeInPercent\":0,\"feeInUnit\":50000,\"interestInPercent\":10.0,\"loanAmount\":500000,\"maxLateRepaymentPeriod\":2,\"maxPercentFeeUsedCashback\":50,\"maximumFeeAndInterestInPercent\":100,\"minRepaymentPeriod\":22,\"numberOfRepayment\":1,\"penaltyEachDayInPercent\":0.2,\"penaltyEachRepayment\":0},\"closed\":false,\"customerId\":\"MB_0000055306\",\"customerName\":\"MB_0000055306\",\"disbursementType\":\"TRANSFER_VIA_BANK_ACCOUNT\",\"lateGroup\":\"IN_REVIEW\",\"loanApplicationId\":\"1593\",\"loanCategoryId\":129,\"loanCategoryName\":\"M_500_01_000003\",\"paymentStatus\":\"ONTIME_PAYMENT\",\"settings\":{\"applicationDate\":\"2018-03-19\",\"cashback\":25000},\"status\":\"ONTIME_PAYMENT\",\"submittedDate\":\"2018-03-19\",\"submittedTime\":1521440637523,\"transactions\":[{\"estimatedPenalty\":0,\"feeByUnit\":50000,\"feeUsedCashback\":0,\"invoices\":[{\"loanApplicationId\":1593,\"loanTransactionId\":4414,\"loanTransactionInvoiceId\":2532,\"repaymentAmount\":450000,\"repaymentDate\":\"2018-03-19\",\"repaymentId\":\"MB_LOAN_BCA_cb4c0a25-4b0a-b2e1-19d8-01623cf60992\",\"repaymentType\":\"TRANSFER_VIA_BANK_ACCOUNT\",\"status\":\"FULL\"}],\"loanApplicationId\":1593,\"loanTransactionId\":4414,\"repaidAmount\":0,\"repaymentAmount\":450000,\"status\":\"TRANSFERRED\",\"transactionDate\":\"2018-03-19\",\"transactionKey\":\"d0f18453-943c-4ff1-851a-af1b36746845\",\"transactionOrder\":0,\"transactionType\":\"LOAN_AMOUNT\"},{\"estimatedPenalty\":0,\"feeByPercent\":0,\"feeByUnit\":0,\"feeUsedCashback\":25000,\"interest\":50000,\"interestInPercent\":10.0,\"loanApplicationId\":1593,\"loanEndDate\":\"2018-04-18\",\"loanStartDate\":\"2018-03-19\",\"loanTransactionId\":4413,\"principal\":500000,\"remainingAmount\":525000,\"repaidAmount\":0,\"repaymentAmount\":525000,\"status\":\"ON_TIME\",\"transactionDate\":\"2018-04-18\",\"transactionKey\":\"0793facc-9080-4a19-8b50-e09e151a0b71\",\"transactionOrder\":1,\"transactionType\":\"REPAYMENT\"}],\"virtualBankAccount\":\"8800000000000001\",\"virtualBankCode\":\"BNI\"}, " +
                "\"contest\":{\"availableLoanApplications\":[],\"description\":\"Sekilas program SAYEMBARA FENVONIX\\n\\nSayembara fenvoNix, adalah undian berhadiah bulanan pada aplikasi fenvoNix. Program ini diberikan kepada para pelanggan setia fenvoNix. Motto fenvoNix adalah siap membantu pelanggan untuk mendapatkan akses keuangan yang lebih baik dan  membantu membangun kredibilitas jejak keuangan Anda. \\n\\nSyarat dan Ketentuan\\n- Pinjaman yang telah lunas akan mendapatkan 2 tiket\\n\\n- Jika pemenang terpilih ternyata mengalami kredit macet di fenvoNix (ada pelunasan tertunggak) maka hadiah akan dibatalkan dan fenvoNix berhak memindah tangankan hadiah tersebut kepada pemenang berikutnya\\n\\n- Untuk pengguna yang tidak mendapatkan pinjaman dari fenvoNix. Tiket sayembara bisa didapatkan hanya dengan menjawab pertanyaan penting dan mendapatkan 1 Tiket gratis (Limit 1 Tiket / Bulan)\\n\\n- Tiket yang belum berhasil menang dapat dimasukan ke dalam undian selanjutnya. \\n\\n- Tiket yang sudah menang tidak berlaku lagi dan tidak dapat dimasukan dalam undian selanjutnya.\\n\\n- Tiket akan kadaluarsa setelah penarikan hadiah utama GRAND PRIZE Sepeda Motor\\n\\n- Hadiah tidak dapat diuangkan dan/atau dipindahtangankan. Hadiah harus di-ambil di tempat yang ditunjukan oleh fenvoNix dengan bukti identitas. Jika mengunakan orang ketiga untuk mengambil hadiah harus ada 2 bukti identitas dari pemenang dan bukti nomor tiket dan surat dari pemenang.\\n\\n- Pajak ditanggung oleh pemenang, jika pemenang tidak dapat membayarkan pajak, maka fenvoNix akan memberikan Pinjaman BPKB\\n\\n- fenvoNix berhak setiap saat dan dari waktu ke waktu untuk memodifikasi atau menghentikan, sementara atau selama program undian Sayembara fenvoNix, dengan atau tanpa pemberitahuan sebelumnya karena alasan khusus atau kejadian luar biasa\\n\\n- Karyawan atau badan usaha dari PT. Contoh Usaha Sejahtera dan siapa pun yang berafiliasi dengan fenvoNix dipastikan tidak berhak mengikuti undian. \\n\\n- Jika pemenang tidak menindak lanjuti informasi kemenangannya dan tidak meng-klaim hadiah dalam waktu 30 hari, maka dianggap menolak hadiah tersebut, atau bila data yang diinput tidak valid dan melanggar syaratan dan ketentuan yang berlaku, maka hadiah pemenang akan dibatalkan dan fenvoNix akan menyerahkan kepada Departemen social selambat-lambatnya 60 (enam puluh) hari sejak Tanggal berakhirnya pengumuman pemenang.\\n\\n- Apabila ada pertanyaan yang berhubungan dengan hal di atas, silakan menghubungi  melalui WA +6281200000000\\n\\nHadiah Bulanan\\nBulan April berhadiah Handphone (Harga max Rp. 1.5 juta)\\nBulan Mei berhadiah Handphone (Harga max Rp. 1.5 juta)\\nBulan Juni  berhadiah Tablet (Harga max Rp 2. 5juta)\\nBulan Juli Grand Prize Sepeda Motor (Harga max Rp. 14 juta)\\n\\nSayembara fenvoNix berlangsung pada periode April hingga November 2018\\n- Periode 1 : bulan April - Juli 2018 \\n- Periode 2 : bulan Aug - November 2018 \\n\\n Untuk cek status tiket Anda, silakan masuk ke halaman Tiketku\\nNomor izin promosi hubungi kami di WA chat\",\"endAt\":1523998670974,\"image\":\"https://s3-ap-southeast-1.amazonaws.com/assets.example/c2448940-f29c-4fcd-83ea-b376ced7287d?response-content-disposition=attachment%3B%20filename%3DContestBanner%20%282%29.jpg&X-Amz-Security-Token=SECURITY_TOKEN_PLACEHOLDER&X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Date=20180306T112248Z&X-Amz-SignedHeaders=host&X-Amz-Expires=1200&X-Amz-Credential=ACCESS_KEY_ID_PLACEHOLDER%2F20180306%2Fap-southeast-1%2Fs3%2Faws4_request&X-Amz-Signature=SIGNATURE_PLACEHOLDER\",\"name\":\"Sayembara fenvoNix\",\"summary\":\"n/a\",\"title\":\"Dapatkan Tiket undian setelah Pinjaman lunas\",\"cashbackExchangePrice\":0,\"contestId\":1},\"scorecard\":{\"type\":\"Rating Good\",\"maxScore\":1000,\"score\":534}" +
                "}";
        // Gson sets fields by reflection, matching them by key name, and by default it skips any
        // key in the text that has no matching field in the target class.
        return new Gson().fromJson(jsonStr, HomeSummary.class);

    }
}
