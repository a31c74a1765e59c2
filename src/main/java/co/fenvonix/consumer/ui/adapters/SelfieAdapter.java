/*
 * Reuses UploadPhotoAdapter but captures by starting SelfieActivity for a result under request
 * code 9999, which the hosting Activity's onActivityResult then receives.
 */
package co.fenvonix.consumer.ui.adapters;

import android.app.Activity;
import android.content.Intent;

import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.ui.activities.SelfieActivity;

public class SelfieAdapter extends UploadPhotoAdapter {


    public SelfieAdapter(Activity context, int itemLayout, Question question) {
        super(context, itemLayout, question,null);
    }

    @Override
    protected void startCaptureCamera() {
        Intent intent = new Intent(context, SelfieActivity.class);
        context.startActivityForResult(intent, 9999);
    }
}
