/*
 * Adapts a Cocos2d-x GL surface view to the mediator's GLViewWrapper, so queued Runnables run on
 * the view's GL rendering thread.
 */
package org.zaltador.publish;

import base.proxy.mediator.BJMProxyMediator;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class Cocos2dxGLViewWrapper implements BJMProxyMediator.GLViewWrapper {
	
	public Cocos2dxGLViewWrapper(Cocos2dxGLSurfaceView view){
		mView = view;
	}

	private Cocos2dxGLSurfaceView mView;
	
	@Override
	public void queueEvent(Runnable r) {
		mView.queueEvent(r);
	}

}
