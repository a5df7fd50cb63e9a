package com.drabetro.androidpad;

import android.os.Message;

import com.wole56.sdk.Uploader;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.model.ResultMessage;
import com.drabetro.util.AppUtils;

class VideoUploadCallback
  implements Uploader.UploadCallback
{
  final PadBaoLiao activity;

  VideoUploadCallback(PadBaoLiao paramPadBaoLiao)
  {
    this.activity = paramPadBaoLiao;
  }

  /**
   * A failed video upload ends like a failed form upload: message 3, which also clears uploading,
   * with the submit_failed text.
   */
  public void onFail(String paramString)
  {
    AppUtils.noOp("error info", String.valueOf(paramString));
    this.activity.mediaInfo = new ResultMessage();
    this.activity.mediaInfo.setMessage(this.activity.getString(R.string.submit_failed));
    AppUtils.sendMessageWhat(this.activity.uploadHandler, 3);
  }

  /**
   * Each progress value is forwarded to uploadHandler as message 2, with the percentage in arg1.
   */
  public void onProgress(int paramInt)
  {
    AppUtils.noOp("progress", String.valueOf(paramInt));
    Message localMessage = new Message();
    localMessage.what = 2;
    localMessage.arg1 = paramInt;
    this.activity.uploadHandler.sendMessage(localMessage);
  }

  /**
   * The returned videoId becomes uploadResult, and only then is message 1 sent to start the form
   * upload. If the JSON fails to parse, the upload counts as failed and the form is not submitted.
   */
  public void onSuccess(String paramString)
  {
    try
    {
      this.activity.uploadResult = new JSONObject(paramString).getString("videoId");
      AppUtils.sendMessageWhat(this.activity.uploadHandler, 1);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      onFail(paramString);
    }
    AppUtils.noOp("successinfo", String.valueOf(paramString));
  }
}
