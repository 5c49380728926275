/*
 * Runs on its own AsyncTask without NetTaskBase's network pre-check, and reduces each answer to a
 * plain object for IBindData3. Each call needs a fresh instance, since an AsyncTask can run only
 * once.
 */
package com.dorbetor.http;

import android.content.Context;
import android.os.AsyncTask;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.CollectionItem;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.Subscription;
import com.dorbetor.entry.SubscriptionRequestResult;
import com.dorbetor.manager.CollectManager;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;

/**
 * Runs one request picked by tag and hands what it got (null on failure) to bindData:
 * 9 (Subscription) subscribe or unsubscribe, gives the Result;
 * 19 / 20 (CollectionItem) add / remove a favourite locally, then sync it, gives the Result;
 * 28 () search recommendations, gives the SearchRecommend;
 * 31 (id, type) counts and live state, gives the list of DataCount.
 */
public class NetTask3 extends AsyncTask<Object, Integer, Object> {

	private final int mTag;
	private final IBindData3 mBindData;

	/** A context that implements IBindData3 gets the answer. */
	public NetTask3(Context context, int tag) {
		// A context that is not an IBindData3 leaves no receiver, so the answer is dropped.
		this(context, tag, context instanceof IBindData3 ? (IBindData3) context : null);
	}

	public NetTask3(Context context, int tag, IBindData3 bindData) {
		this.mTag = tag;
		this.mBindData = bindData;
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpRequestUtils http = new HttpRequestUtils();
		try {
			switch (mTag) {
			case 9:
				SubscriptionRequestResult subscription = http.addOrDelSubscription((Subscription) params[0]);
				return subscription == null ? null : subscription.getResult();
			case 19:
			case 20:
				CollectionItem item = (CollectionItem) params[0];
				// The item itself is changed, so the caller's object carries the new collectState;
				// the local store is updated before the sync, so it changes even when the sync
				// fails.
				if (mTag == 19) {
					item.setCollectState("0");
					CollectManager.getInstance().add(item);
				} else {
					item.setCollectState("1");
					CollectManager.getInstance().remove(item);
				}
				ArrayList<CollectionItem> items = new ArrayList<CollectionItem>();
				items.add(item);
				Result synced = http.synCollections(items);
				// saveInOffLine runs only after the server answers with error code 0.
				if (synced != null && synced.getErrorCode() == 0) {
					CollectManager.getInstance().saveInOffLine(null);
				}
				return synced;
			case 28:
				return http.getSearchRecommend();
			case 31:
				// The second argument of getLiveStatus is always empty here, unlike in NetTask's
				// tag 31.
				BaseResult counts = http.getLiveStatus((String) params[0], "", (String) params[1]);
				return counts == null ? null : counts.getData();
			default:
				break;
			}
		} catch (Exception e) {
			// Failures are only logged; bindData then receives null, the same as for an unknown
			// tag.
			MLog.printStackTrace(e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object o) {
		if (mBindData != null) {
			mBindData.bindData(mTag, o);
		}
	}
}
