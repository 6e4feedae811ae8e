/*
 * Base for requests to this service. The constructor puts the app id, language, channel and device
 * id into every request. onStart shows an optional waiting dialog, then packs the whole parameter
 * map into one encoded value and sends it as the only parameter. markFinished closes the dialog
 * again, but only while the dialog flag is still set.
 */
package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

public class GalvolinRequest extends NetworkRequest {

    protected String loadingString;// 显示等待对话框时显示的文字
    protected boolean progressDialogEnabled = true;// 是否显示等待对话框
    /**
     * Name of the single parameter that carries the packed map after onStart.
     */
    protected String signParamName = "a";

    public GalvolinRequest() {
        super();
        addParam("app_id", GalvolinController.getInstance().getAppId());
        addParam("lang", GalvolinController.getInstance().getAppLanguage());
        addParam("channel_id", GalvolinController.getInstance().getChannelId());
        addParam("udid", GalvolinController.getInstance().getSystemInfo().udid);

        this.progressDialogEnabled = true;
        this.loadingString = GalvolinString.network_loading_loading;
    }

    @Override
    protected void markFinished() {
        super.markFinished();
        if (progressDialogEnabled)
            GalvolinController.getInstance().closeProgressDialog();
    }

    protected boolean isValidUsername(String text) {
        return VerifyUtil.checkUsername(text) == null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (progressDialogEnabled)
            GalvolinController.getInstance().showProgressDialog(
                    this.loadingString);
        // Every parameter must be in paramMap before this runs; afterwards the map holds only the
        // packed value under signParamName.
        String sign = NetworkUtil.encodeParams(paramMap);// 将全部参数编码为一个值

        paramMap.clear();
        paramMap.put(signParamName, sign);// 编码结果作为唯一参数发送
    }

    protected boolean isValidPassword(String text) {
        return VerifyUtil.checkPassword(text) == null;
    }

    public void enableProgressDialog(boolean enabled) {
        this.progressDialogEnabled = enabled;
    }

    public String getLoadingString() {
        return loadingString;
    }

    public boolean isShowProgressDialog() {
        return progressDialogEnabled;
    }

    public NetworkRequest setLoadingString(String loadingString) {
        this.loadingString = loadingString;
        return this;
    }

}
