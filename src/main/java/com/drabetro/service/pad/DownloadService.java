/*
 * Downloads one offline package per column and unpacks it, reporting progress by broadcast.
 * onCreate marks the service running and starts ColumnListThread, which builds the column list and
 * calls downloadColumns on its own thread. Each column's byte progress is broadcast as
 * android.intent.action.MY_RECEIVER. After each column, a message to DownloadHandler carries the
 * overall percent, and at 100 the service stops. onDestroy sets stopRequested, which the download
 * loop checks between attempts.
 */
package com.drabetro.service.pad;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.drabetro.api.ApiClient;
import com.drabetro.model.ShareData;
import com.drabetro.model.Category;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadService extends Service{

	/**
	 * Offset added to the loop index when picking a column; at 0 the index is used as is.
	 */
	private final int baseIndex = 0;
	
	private Handler handler = new DownloadHandler(this); 
	
	public static boolean running = false;
	
	/**
	 * Set when all columns are done, when a stop is seen, or in onDestroy.
	 */
	public static boolean finished = false;
	
	/**
	 * Written by onDestroy on the main thread and read by the download thread, hence volatile.
	 */
	private volatile boolean stopRequested;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		new ColumnListThread(this).start();
	}
	
	/**
	 * For each column, this retries the request until the file is saved and unpacked, a stop is
	 * requested, or totalRate reaches 100.
	 */
	final void downloadColumns(List<Category> colTempList){
		stopRequested = false;
		int downloadColNum = colTempList.size();
		String fileNameString="";
		int totalRate = 0 ;
		for(int i=0; i<colTempList.size();i++){
			boolean complete = false;
			// A non-200 response or any exception leaves complete false, so the same column is
			// requested again at once.
			while(stopRequested == false && totalRate < 100 && !complete){
				int count = i + baseIndex;
				String urlString = ApiClient.getApiUrl() + "?app=mobile&controller=content&action=offline&catid="
						+ colTempList.get(count).getCatId();
				HttpURLConnection conn = null;
				try {
					URL url = new URL(urlString);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(10000);
					conn.setRequestMethod("GET");
					int responseCode = conn.getResponseCode();
					if (responseCode == 200) {
							// Header names match in any letter case, as HTTP has them.
							String content_disposition = conn.getHeaderField("Content-Disposition");
						
							// If the header or its filename= part is missing, this throws and the
							// catch below retries the column.
							String fileName = content_disposition.substring(
									content_disposition.indexOf("filename="));
							// For example, attachment; filename="a.zip" loses its quotes on the
							// next line, giving a.zip.
							fileName = fileName.substring("filename=".length());
							fileName = fileName.toString().replace("\"", "");
							// Keeps only the last path segment and treats backslashes as
							// separators, so x\y.zip becomes y.zip.
							fileName = new File(fileName.replace('\\', '/')).getName();
							AppUtils.noOp("fileNameString: ",
									fileName + "");
							File dir = new File(ImageUtils.getDownloadDir());
							File saveFile = new File(dir, fileName);
							// Rejects names such as .., which still resolve outside the download
							// directory after the segment is taken.
							if (!isInsideDir(dir, saveFile)) {
								throw new RuntimeException("invalid file name: " + fileName);
							}
							if (saveFile.exists()) {
								saveFile.delete();
							}
							InputStream is = conn.getInputStream();
							int total = conn.getContentLength();
							// A missing length of -1 is refused because the percent below divides
							// by it.
							if(total <= 0){
								throw new RuntimeException("无法获知文件大小 ");
							}
							if (is == null) {
								throw new RuntimeException("stream is null");
							}
							FileOutputStream fos = new FileOutputStream(saveFile.getAbsolutePath());
							try {
							// 把返回的输入流写入本地文件
							byte[] buf = new byte[1024];
							int hasRead = 0;
							int totalRead = 0;
							
							while ((hasRead = is.read(buf)) != -1) {
								fos.write(buf, 0, hasRead);
								totalRead += hasRead;
								Intent intent = new Intent();
								intent.setAction("android.intent.action.MY_RECEIVER");
								// Gives the percent for this column. For example, 512 of 2048
								// bytes gives 25. The product is computed as a long so large
								// files do not overflow.
								intent.putExtra("progress", (int) (totalRead * 100L / total));
								fileNameString = saveFile.getAbsolutePath();
								if(totalRead * 100L / total == 100){
									intent.putExtra("columnName", colTempList.get(count).getCatName() + "下载完毕，处理中...");
								}else{
									intent.putExtra("columnName", colTempList.get(count).getCatName());
								}
								// Counts the current column as done, so column 2 of 4 reports 50
								// for its whole download.
								intent.putExtra("rate", (i + 1) * 100 / downloadColNum);
								sendBroadcast(intent);
							}
							} finally {
								fos.close();
							}
							// Integer division: with 3 columns the rates are 33, 66 and 100, and
							// reaching 100 ends the while condition.
							totalRate = (i + 1) * 100 / downloadColNum;
							// split[0] is the path before its first dot, so /sd/dl/a.zip gives
							// /sd/dl/a as the unpack target.
							String[] split = fileNameString.toString().split("\\.");
							ShareData share = new ShareData();
							// ShareData carries the column id, the column name and the saved path
							// to unzipAndParse.
							share.setShareCount(colTempList.get(count).getCatId());
							share.setImageUrl(colTempList.get(count).getCatName());
							share.setContent(fileNameString);
							AppUtils.unzipAndParse(fileNameString, split[0],
									getApplicationContext(),share);
							
							Message msg=handler.obtainMessage();
							msg.what=1;
							msg.arg1=totalRate;
							handler.sendMessage(msg);
							complete = true;

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			
			// After a stop, each remaining column skips its loop and sends a what-0 message, which
			// DownloadHandler ignores.
			if (stopRequested) {
				finished = true;
				Message msg=handler.obtainMessage();
				msg.what=0;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Compares canonical paths. A separator is appended to the directory so that /data/dl2/x does
	 * not count as inside /data/dl.
	 */
	private static boolean isInsideDir(File dir, File file) throws java.io.IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return filePath.startsWith(dirPath);
	}

	@Override
	public void onDestroy() {		
		super.onDestroy();
		// The download thread sees this only between attempts or columns; a transfer in progress
		// reads to its end.
		stopRequested = true;
		finished = true;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
