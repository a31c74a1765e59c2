/*
 * Lists the photos stored for one answer in a horizontal RecyclerView and exports them as one
 * registration answer carrying a file entry per photo. updateListView rereads the photo names from
 * PhotoStorage and pushes them into the adapter. It runs on construction, on every invalidate, and
 * after onActivityResult has handled a picked image, which it rotates by its EXIF orientation and
 * copies into the adapter's display folder. validate and export use the list from the latest
 * refresh. The delete callback is kept here so it reaches the adapter whether it is added before
 * or after the adapter exists.
 */
package co.fenvonix.consumer.ui.custom.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.FenvonixConstant;
import co.fenvonix.consumer.common.PhotoRotate;
import co.fenvonix.consumer.common.PhotoStorage;
import co.fenvonix.consumer.common.RealPathUtil;
import co.fenvonix.consumer.database.models.AnswerFile;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.models.Validation;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.ui.adapters.UploadPhotoAdapter;
import co.fenvonix.consumer.ui.custom.question.AnswerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class UploadPhotoView extends RelativeLayout
        implements AnswerView, FenvonixConstant {

    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    private Answer answer;
    private Question question;
    private Activity contextActivity;
    private UploadPhotoAdapter uploadPhotoAdapter;
    private int maxPhoto = 0;
    private List<String> photos;
    private DeleteCallback deleteCallback;

    public UploadPhotoView(Context context, Answer answer, Question question) {
        super(context);

        this.answer = answer;
        this.question = question;

        // The context has to be an Activity; the cast fails otherwise.
        contextActivity = (Activity) context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_answer_photo, this, true);

        // Binds after inflating, so label and recycleView are set before initView uses them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        if (label != null) {
            label.setText(answer.getSafeLabel());
        }
        updateListView();
    }

    public void updateListView() {

        if (photos == null) {
            photos = new ArrayList<>();
        }

        // Photos are stored in the answer's folder inside the question's folder, the one the
        // adapter's camera fills and the screens clear by question id.
        photos = PhotoStorage.getAll(question.getQuestionId() + "/" + answer.getAnswerId(), PhotoStorage.StorageGroup.ANSWER_PHOTO);

        // The photo limit comes from the first validation's value, so "3" gives 3; parseInt throws
        // on a non-numeric value. With no validations, maxPhoto keeps its last value (0 at first).
        if (answer.getValidates() != null && !answer.getValidates().isEmpty()) {
            Validation validation = answer.getValidates().get(0);
            maxPhoto = Integer.parseInt(validation.getValue());
        }

        // The adapter and RecyclerView are set up only on the first call, so the adapter keeps the
        // maxPhoto value of that moment.
        if (uploadPhotoAdapter == null) {
            uploadPhotoAdapter = new UploadPhotoAdapter(contextActivity, maxPhoto, question, answer);
            // During construction no callback can have been added yet, so this passes null;
            // addDeleteCallback forwards a later callback.
            uploadPhotoAdapter.addDeleteCallback(deleteCallback);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contextActivity, LinearLayoutManager.HORIZONTAL, false);
            recycleView.setHasFixedSize(true);
            recycleView.setNestedScrollingEnabled(false);
            recycleView.setLayoutManager(linearLayoutManager);
            recycleView.setAdapter(uploadPhotoAdapter);
        }

        // The adapter gets the whole new list and redraws everything, since additions and removals
        // are not tracked one by one.
        uploadPhotoAdapter.setItems(photos);
        uploadPhotoAdapter.notifyDataSetChanged();

    }

    @Override
    public void invalidate() {
        // Each invalidate also rereads storage, so the list picks up photos added or deleted
        // elsewhere.
        super.invalidate();
        updateListView();

    }

    @Override
    public ValidationResult validate() {
        // photos is never null here, because the constructor already ran updateListView.
        if (answer.isRequired() && photos.isEmpty()) {
            return new ValidationResult(0, answer.getSafeLabel() + " " + getResources().getString(R.string.validation_required));
        } else {
            return new ValidationResult(1);
        }
    }

    @Override
    public List<RegistrationAnswer> export() {
        // With no photos, the result has zero entries rather than an entry with an empty file
        // list.
        if (photos.isEmpty()) {
            return Collections.emptyList();
        }

        List<AnswerFile> answerFiles = new ArrayList<>();

        // Each stored photo name becomes one file entry, typed with the answer's subtype; two
        // photos give one RegistrationAnswer holding two AnswerFiles.
        for (int i = 0; i < photos.size(); i++) {
            AnswerFile answerFile = new AnswerFile();
            answerFile.setType(answer.getSubType());
            answerFile.setFileRequestId(photos.get(i));

            answerFiles.add(answerFile);
        }

        List<RegistrationAnswer> registrationAnswers = new ArrayList<>();
        RegistrationAnswer registrationAnswer = new RegistrationAnswer();
        registrationAnswer.setAnswerId(answer.getAnswerId());
        registrationAnswer.setAnswerFileList(answerFiles);
        registrationAnswers.add(registrationAnswer);

        return registrationAnswers;
    }

    @Override
    public View asView() {
        return this;
    }

    public void addDeleteCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
        if (uploadPhotoAdapter != null) {
            uploadPhotoAdapter.addDeleteCallback(deleteCallback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImageUri = null;
        String selectedImagePath = null;

        // Only an answer of subtype "UPLOAD" with a non-null intent tries to resolve a file path;
        // every other case goes straight to a refresh.
        if (answer != null && answer.getSubType().equals("UPLOAD")) {
            if (data != null) {
                selectedImageUri = data.getData();
                selectedImagePath = RealPathUtil.getRealPath(contextActivity, selectedImageUri);
            }
        }

        if (selectedImagePath != null) {
            File f = new File(selectedImagePath);
            if (f.exists()) {
                // The copy target is named by the current time in milliseconds plus ".jpg" inside
                // the adapter's display folder, and is fixed before the rotation starts.
                File fileSavePath = new File(uploadPhotoAdapter.getDisplayPhotoPath() + "/" + System.currentTimeMillis() + ".jpg");
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(selectedImagePath);
                } catch (IOException e) {
                    Timber.e(e);
                }
                // An unreadable file or a missing tag falls back to 1, which gives a rotation of
                // 0.
                int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1) : 1;

                int rotate;
                // default shares the NORMAL branch, so flipped, transposed or undefined
                // orientations also get 0; ORIENTATION_ROTATE_270 gives 270.
                switch (orientation) {
                    default:
                    case ExifInterface.ORIENTATION_NORMAL:
                        rotate = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                }
                // The copy and the refresh run inside the callback, so the list is reread only
                // after the rotated file has been copied; a failed copy is logged and the refresh
                // still happens.
                PhotoRotate.rotatePhoto(new File(selectedImagePath), rotate, false, resultFile -> {
                    try {
                        copyFile(resultFile, fileSavePath);
                    } catch (IOException e) {
                        Timber.e(e);
                    }
                    updateListView();
                });
            } else {
                updateListView();
            }
        } else {
            updateListView();
        }
    }

    /**
     * Creates the parent folders and an empty target file before copying the source's full size
     * through file channels.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } catch (Exception e) {
            Timber.e(e);
            destFile.delete();
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Set on the adapter when the adapter is first created or when the callback is added.
     */
    public interface DeleteCallback {
        /**
         * Forwarded to the adapter, which decides when to call it.
         */
        void onImageDeleted();
    }
}
