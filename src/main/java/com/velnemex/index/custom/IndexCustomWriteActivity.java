/*
 * Collects a customisation request for the item whose id arrives in the "wannooData" extra. The
 * request is posted to PortIndex.CUSTOM_WRITE, and on success the screen returns
 * SkipResult.SUCCESS. initView binds the six inputs and the submit button. btnWrite checks the
 * three required fields through getEditStr, then builds the request map. The same field references
 * are used by the save and restore callbacks, so they must be bound in onCreate before restore
 * runs. onBackPressed asks for confirmation when any required field has text, and can route into
 * the same submit path.
 */
package com.velnemex.index.custom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.index.R;
import com.velnemex.index.port.PortIndex;

/**
 * 我要定制
 */
public class IndexCustomWriteActivity extends BaseActivity {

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

    private ToolsKeyboard keyboard;

    private EditText mEditType;
    private EditText mEditName;
    private EditText mEditPhone;
    private EditText mEditAddress;
    private EditText mEditCompany;
    private EditText mEditRemark;

    private View mBtn;

    private String customId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_index_custom_write);
        // initView runs before the id check so the fields exist even on the error path;
        // onRestoreInstanceState runs after onCreate and reads these fields.
        initView();

        customId = getIntent().getStringExtra("wannooData");
        if (TextUtils.isEmpty(customId)) {
            // Returning here leaves keyboard null, which is why finish checks it before use.
            showDataErrorMustFinish();
            return;
        }
        keyboard = new ToolsKeyboard(this);

        WannooLoginHelper.showMustLoginDialog(context, true);
    }

    private void initView() {
        setTitleText("我要定制");

        mEditType = findViewById(R.id.wannoo_index_custom_write_type);
        mEditName = findViewById(R.id.wannoo_index_custom_write_name);
        mEditPhone = findViewById(R.id.wannoo_index_custom_write_phone);
        mEditAddress = findViewById(R.id.wannoo_index_custom_write_address);
        mEditCompany = findViewById(R.id.wannoo_index_custom_write_company);
        mEditRemark = findViewById(R.id.wannoo_index_custom_write_remark);

        mBtn = findViewById(R.id.wannoo_index_custom_write_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnWrite();
            }
        });
    }

    /**
     * Fields are checked in order type, name, phone, and the first empty one stops the submit. For
     * example, with type filled and name empty, type's error is cleared, name gets its hint as the
     * error and takes focus, and phone is not checked at all.
     */
    private void btnWrite() {
        String type = getEditStr(mEditType);
        if (TextUtils.isEmpty(type))
            return;
        String name = getEditStr(mEditName);
        if (TextUtils.isEmpty(name))
            return;
        String phone = getEditStr(mEditPhone);
        if (TextUtils.isEmpty(phone))
            return;

        // The three required values go under the server keys "industry", "uname" and "phone", next
        // to the item id.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", customId);
        map.put("industry", type);
        map.put("uname", name);
        map.put("phone", phone);

        // Address and company are trimmed and sent only when something is left; remark is not
        // trimmed, so any non-zero-length text, even only spaces, is sent.
        String address = mEditAddress.getText().toString().trim();
        if (!TextUtils.isEmpty(address))
            map.put("address", address);
        String company = mEditCompany.getText().toString().trim();
        if (!TextUtils.isEmpty(company))
            map.put("cname", company);
        String remark = mEditRemark.getText().toString();
        if (!TextUtils.isEmpty(remark))
            map.put("remark", remark);

        ToolsHttp.post(context, PortIndex.CUSTOM_WRITE, map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int state, String msg, String data) {
                // The result is set and the screen closed only when the user confirms the success
                // dialog, not as soon as the response arrives.
                ToolsDialog.showHintDialog(context, "信息提交成功！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(SkipResult.SUCCESS);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Returns null for zero-length text and the raw, untrimmed text otherwise, so input made only
     * of spaces passes. A previous error is cleared on success so a corrected field stops showing
     * it.
     */
    private String getEditStr(EditText editText) {
        String str = editText.getText().toString();
        if (TextUtils.isEmpty(str)) {
            editText.setError(editText.getHint());
            editText.requestFocus();
            return null;
        }
        editText.setError(null);
        return str;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Strings are Serializable, so these values can be read back with Bundle.getString in
            // setRestoreText.
            outState.putSerializable("mEditType", mEditType.getText().toString());
            outState.putSerializable("mEditName", mEditName.getText().toString());
            outState.putSerializable("mEditPhone", mEditPhone.getText().toString());
            outState.putSerializable("mEditAddress", mEditAddress.getText().toString());
            outState.putSerializable("mEditCompany", mEditCompany.getText().toString());
            outState.putSerializable("mEditRemark", mEditRemark.getText().toString());
        } catch (Exception e) {
            Log.e("wannoo", "界面关闭存储出错", e);
        }
    }

    /**
     * A missing key or empty saved text leaves the field as the layout created it.
     */
    private void setRestoreText(Bundle savedState, EditText editText, String key) {
        String str = savedState.getString(key);
        if (!TextUtils.isEmpty(str))
            editText.setText(str);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            setRestoreText(savedInstanceState, mEditType, "mEditType");
            setRestoreText(savedInstanceState, mEditName, "mEditName");
            setRestoreText(savedInstanceState, mEditPhone, "mEditPhone");
            setRestoreText(savedInstanceState, mEditAddress, "mEditAddress");
            setRestoreText(savedInstanceState, mEditCompany, "mEditCompany");
            setRestoreText(savedInstanceState, mEditRemark, "mEditRemark");
        } catch (Exception e) {
            Log.e("wannoo", "界面获取关闭存储出错", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the three required fields count as unsaved input; text in address, company or
        // remark alone lets back close the screen directly.
        if (!TextUtils.isEmpty(mEditType.getText()) ||
                !TextUtils.isEmpty(mEditName.getText()) ||
                !TextUtils.isEmpty(mEditPhone.getText())) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage("当前信息未提交，是否离开？");
            dialog.setNegativeButton("离开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // performClick runs btnWrite, so validation and the request happen and the screen
            // stays open unless the request succeeds and its dialog is confirmed.
            dialog.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mBtn.performClick();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // keyboard is null when onCreate ended early because no id was passed.
        if (null != keyboard) {
            keyboard.hideKeyboard();
        }
    }
}
