/*
 * Binds QuotesChoseTimeActivity to the base presenter and declares no requests of its own.
 */
package com.belvelin.sxapp.presenter;

import com.belvelin.sxapp.activity.QuotesChoseTimeActivity;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class QuotesChooseTimePresenter extends BasePresenter<QuotesChoseTimeActivity> {

}
