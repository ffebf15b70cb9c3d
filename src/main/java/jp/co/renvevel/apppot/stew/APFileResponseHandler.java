/*
 * Wraps a file-download response handler with an optional latch so a caller can block until a
 * chosen number of callbacks arrive. The success, failure and error callbacks here each count the
 * latch down once, and ifNeedWait blocks on it. Without a prior setCountDownLatch call, ifNeedWait
 * returns at once.
 */
package jp.co.renvevel.apppot.stew;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import jp.co.renvevel.apppot.stew.log.Logger;

public abstract class APFileResponseHandler extends FileAsyncHttpResponseHandler {

	private static final String TAG = "APFileResponseHandler";
	private CountDownLatch countDownLatch = null;
	public String url;

	public APFileResponseHandler(String filePath){
		super(new File(filePath));
	}

	public APFileResponseHandler(File file){
		super(file);
	}

	public abstract void onSuccess(APResponse response);
	public abstract void onFailure(APResponse response);

	public void onSuccess(int statusCode, Header[] headers, File response){
		Logger.d(TAG,"[onSuccess]:" + response.getName());
		countDown();
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errorResponse){
		countDown();
	}

	public void onError(String error, Throwable throwable){
		Logger.e(TAG,"[onError]" + url + ":" + error);
		countDown();
	}

	/**
	 * Replaces any earlier latch. A num of zero makes ifNeedWait return at once, and a negative
	 * num throws IllegalArgumentException.
	 */
	void setCountDownLatch(int num){
		countDownLatch = new CountDownLatch(num);
	}

	void ifNeedWait(){
		if(countDownLatch == null){
			return;
		}
		if(countDownLatch.getCount() != 0){
			try {
				Logger.v(TAG,"ifNeedWait:" + countDownLatch.getCount());
				countDownLatch.await();
			} catch (InterruptedException e) {
				Logger.e(TAG,e);
			}
		}
	}

	private void countDown(){
		if(countDownLatch == null){
			return;
		}
		// Once the latch reaches zero, extra callbacks skip the log and change nothing; with num
		// 2, a third callback is ignored.
		if(countDownLatch.getCount() != 0){
			countDownLatch.countDown();
			Logger.v(TAG, "call countDown:" + countDownLatch.getCount());
		}
	}
}
