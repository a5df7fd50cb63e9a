/*
 * Runs on the worker thread BaoLiaoHandler starts. It collects the attached image files and sends
 * them, together with the form text and the video id in uploadResult, through the data manager. It
 * stores the reply in the activity's mediaInfo and posts message 3 to uploadHandler so the main
 * thread can finish the submission.
 */
package com.drabetro.androidpad;

import java.io.File;
import java.util.ArrayList;

import com.drabetro.exception.HttpResponseException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.exception.ServiceException;
import com.drabetro.model.ResultMessage;
import com.drabetro.model.ShareTarget;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

class ContentUploadTask
  implements Runnable
{
  private final String author;
  private final String channel;
  private final String content;
  final BaoLiaoHandler handler;
  private final String location;
  private final String title;

  /**
   * The five strings are read on the main thread before this task starts, so the upload uses the
   * field text as it stood when message 1 arrived.
   */
  ContentUploadTask(BaoLiaoHandler paramBaoLiaoHandler, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    this.handler = paramBaoLiaoHandler;
    this.title = paramString1;
    this.content = paramString2;
    this.channel = paramString3;
    this.location = paramString4;
    this.author = paramString5;
  }

  /**
   * If any of the three exceptions is thrown, message 3 is still sent, so the handler can hide
   * the loading bar and make the submit button clickable again.
   */
  public void run()
  {
    // Until the server replies, message 3 reports a failure, not null or an earlier reply.
    this.handler.activity.mediaInfo = new ResultMessage();
    this.handler.activity.mediaInfo.setMessage(this.handler.activity.getString(R.string.submit_failed));
    try
    {
    	ArrayList<File> localArrayList = new ArrayList<File>();
        int i = this.handler.activity.imageList.size();
        // Entries with an empty subtitle are skipped; the rest are kept when their size in MB
        // minus uploadLimit is at most zero, e.g. 1.5 MB against a limit of 2 gives -0.5 and is
        // kept.
        for (int j=0; j<i; j++)
        {
          // only images within the size limit are uploaded
          if ((!AppUtils.isNullOrEmptyString(((ShareTarget)this.handler.activity.imageList.get(j)).getSubtitle())) && (
              Float.valueOf(ImageUtils.getFileSizeMb(((ShareTarget)this.handler.activity.imageList.get(j)).getSubtitle())) - this.handler.activity.uploadLimit <= 0))
            localArrayList.add(new File(((ShareTarget)this.handler.activity.imageList.get(j)).getSubtitle()));
        }
        // uploadResult holds the video id set by VideoUploadCallback, or the empty string after a
        // successful submission reset the form; the returned ResultMessage replaces the failure
        // message set above.
        this.handler.activity.mediaInfo = DrabeTro.getDataManager().uploadContent(this.title, this.content, this.channel, this.location, this.author, localArrayList, this.handler.activity.uploadResult);
        AppUtils.sendMessageWhat(this.handler.activity.uploadHandler, 3);
    }
    catch (HttpResponseException localHttpResponseException1)
    {
      localHttpResponseException1.printStackTrace();
      AppUtils.sendMessageWhat(this.handler.activity.uploadHandler, 3);
      return;
    }
    catch (NoMoreDataException localNoMoreDataException)
    {
      localNoMoreDataException.printStackTrace();
      AppUtils.sendMessageWhat(this.handler.activity.uploadHandler, 3);
      return;
    }
    catch (ServiceException localServiceException)
    {
      localServiceException.printStackTrace();
      AppUtils.sendMessageWhat(this.handler.activity.uploadHandler, 3);
      return;
    }
  }
}
