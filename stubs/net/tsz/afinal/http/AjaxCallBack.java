/*
 * Stand-in for the afinal library's AjaxCallBack (no registry serves afinal): the callback of FinalHttp.
 * Every method runs on the main thread; onSuccess receives the response body as text.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
