/*
 * Ties AboutUsActivity to BasePresenter without adding requests or members.
 */
package com.belvelin.sxapp.presenter;

import com.belvelin.sxapp.activity.AboutUsActivity;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class AboutUsPresenter extends BasePresenter<AboutUsActivity> {
}
