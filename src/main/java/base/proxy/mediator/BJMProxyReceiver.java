/*
 * Broadcast receiver that turns a lifecycle name sent in the "param" extra into a call on the
 * matching hook of the registered adapters. Each private helper calls the hook on every adapter in
 * BJMProxyMediator.sMediatorList. It falls back to sInstance only when the list is empty, and does
 * nothing if that is null too. Names that match no branch are ignored.
 */
package base.proxy.mediator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BJMProxyReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent must carry extras with a "param" string; without them getExtras or getString
		// gives null and the next line throws NullPointerException.
		Bundle bundle = intent.getExtras();
		String method = bundle.getString("param");
		// Matching ignores case, so "ONPAUSE" reaches onPause. An unknown name falls through every
		// branch and nothing happens.
		if(method.equalsIgnoreCase("onCreate")){
			onCreate();
		}else if(method.equalsIgnoreCase("onInit")){
			onInit();
		}else if(method.equalsIgnoreCase("onPause")){
			onPause();
		}else if(method.equalsIgnoreCase("onResume")){
			onResume();
		}else if(method.equalsIgnoreCase("onDestroy")){
			onDestroy();
		}else if(method.equalsIgnoreCase("onStop")){
			onStop();
		}else if(method.equalsIgnoreCase("onExitGame")){
			onExitGame();
		}else if(method.equalsIgnoreCase("onStart")){
			onStart();
		}else if(method.equalsIgnoreCase("onRestart")){
			onRestart();
		}
	}
	
	private void onCreate(){
		// The list wins over sInstance. Because setInstance also adds sInstance to the list, the
		// fallback only runs after clearInstances has emptied the list while sInstance stays set.
		if(BJMProxyMediator.sMediatorList.size() > 0){
			// A hook that adds an adapter to the list while this loop runs makes the iterator
			// throw ConcurrentModificationException.
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onCreate();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onCreate();
		}
	}
	
	private void onInit(){
		if(BJMProxyMediator.sMediatorList.size() > 0){
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onInit();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onInit();
		}
	}
	
	private void onPause(){
		if(BJMProxyMediator.sMediatorList.size() > 0){
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onPause();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onPause();
		}
	}
	
	private void onResume() {
		if(BJMProxyMediator.sMediatorList.size() > 0){
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onResume();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onResume();
		}
	}
	
	private void onDestroy(){
		if(BJMProxyMediator.sMediatorList.size() > 0){
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onDestroy();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onDestroy();
		}
	}
	
	private void onStop(){
		if(BJMProxyMediator.sMediatorList.size() > 0){
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onStop();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onStop();
		}
	}
	
	/**
	 * Each adapter runs its own onExitGame, so with isUseSdkExit false every adapter that keeps
	 * the default shows its own dialog.
	 */
	private void onExitGame(){
		if(BJMProxyMediator.sMediatorList.size() > 0){
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onExitGame();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onExitGame();
		}
	}
	
	private void onStart(){
		if(BJMProxyMediator.sMediatorList.size() > 0){
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onStart();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onStart();
		}
	}
	
	/**
	 * Same list-then-instance dispatch as the other helpers.
	 */
	private void onRestart(){
		if(BJMProxyMediator.sMediatorList.size() > 0){
			for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
				mediator.onRestart();
			}
		}else if(BJMProxyMediator.sInstance != null){
			BJMProxyMediator.sInstance.onRestart();
		}
	}
}
