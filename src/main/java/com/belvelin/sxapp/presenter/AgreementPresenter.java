/*
 * Ties AgreementActivity to BasePresenter and declares no requests or members of its own.
 */
package com.belvelin.sxapp.presenter;

import com.belvelin.sxapp.activity.AgreementActivity;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class AgreementPresenter extends BasePresenter<AgreementActivity> {

}
