/*
 * Ties ClientFilterActivity to BasePresenter and declares no requests or members of its own.
 */
package com.belvelin.sxapp.presenter;

import com.belvelin.sxapp.activity.ClientFilterActivity;
import com.belvelin.sxapp.basePresenter.BasePresenter;

public class ClientFilterPresenter extends BasePresenter<ClientFilterActivity> {

}
