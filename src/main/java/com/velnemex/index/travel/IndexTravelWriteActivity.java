/*
 * Booking form for one travel item. onCreate reads the travel id from the intent extra and stops
 * setup through showDataErrorMustFinish when it is empty. Otherwise it shows the travel name. The
 * button runs btnWrite, which checks the name and phone and posts them with the id and an optional
 * remark to PortIndex.TRAVEL_WRITE. On success it shows a hint dialog whose confirm sets
 * SkipResult.SUCCESS and finishes. Umeng statistics are told about each resume and pause.
 */
package com.velnemex.index.travel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.index.R;
import com.velnemex.index.port.PortIndex;

/**
 * 旅游预订
 */
public class IndexTravelWriteActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    private EditText mEditName;
    private EditText mEditPhone;
    private EditText mEditRemark;

    /**
     * Travel id from the intent. It is sent as the "id" parameter of the booking request.
     */
    private String travelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_index_travel_write);
        setTitleText("立即预订");

        mEditName = findViewById(R.id.wannoo_index_travel_write_name);
        mEditPhone = findViewById(R.id.wannoo_index_travel_write_phone);
        mEditRemark = findViewById(R.id.wannoo_index_travel_write_remark);
        findViewById(R.id.wannoo_index_travel_write_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnWrite();
            }
        });

        // The button listener is already attached when this check runs. An empty id returns before
        // the travel name text is set.
        travelId = getIntent().getStringExtra("wannooData");
        if (TextUtils.isEmpty(travelId)) {
            showDataErrorMustFinish();
            return;
        }
        ((TextView) findViewById(R.id.wannoo_index_travel_write_travel))
                .setText(getIntent().getStringExtra("travelName"));
    }

    /**
     * Stops at the first empty required field, so only that field gets an error and focus. For
     * example, with both name and phone empty, only the name is marked and no request is sent.
     */
    private void btnWrite() {
        String name = getEditStr(mEditName);
        if (TextUtils.isEmpty(name))
            return;
        String phone = getEditStr(mEditPhone);
        if (TextUtils.isEmpty(phone))
            return;

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", travelId);
        map.put("uname", name);
        map.put("phone", phone);
        // The remark is optional. It is trimmed, and its key is left out of the map when it is
        // empty rather than sent blank.
        String remark = mEditRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark))
            map.put("remark", remark);

        // Only onSuccess is overridden. Other outcomes follow HttpCallbackNull's inherited
        // handling.
        ToolsHttp.post(context, PortIndex.TRAVEL_WRITE, map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int state, String msg, String data) {
                ToolsDialog.showHintDialog(context, "预订成功！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is set before finish so that the starting screen receives
                        // SkipResult.SUCCESS.
                        setResult(SkipResult.SUCCESS);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Returns the trimmed text, or null after showing the field's hint as its error and moving
     * focus to it. Whitespace-only input counts as empty.
     */
    private String getEditStr(EditText editText) {
        String str = editText.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            editText.setError(editText.getHint());
            editText.requestFocus();
            return null;
        }
        // Clears an error left from an earlier failed attempt once the field has a value.
        editText.setError(null);
        return str;
    }
}
