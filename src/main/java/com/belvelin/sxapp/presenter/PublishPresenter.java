/*
 * Binds PublishFragment to the base presenter; it adds no requests of its own.
 */
package com.belvelin.sxapp.presenter;

import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.fragment.PublishFragment;

public class PublishPresenter extends BasePresenter<PublishFragment> {

}
