/*
 * Empty presenter that binds HuaWeiOpenActivity to the base presenter and adds no requests.
 */
package com.belvelin.sxapp.presenter;

import com.belvelin.sxapp.activity.HuaWeiOpenActivity;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class HuaWeiOpennPresenter extends BasePresenter<HuaWeiOpenActivity> {
}
