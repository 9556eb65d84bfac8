/*
 * Drives the money screens under Robolectric against BackendTest's backend. Each test signs in,
 * starts an activity from a built Intent, clicks its views, and checks the toasts, dialogs,
 * started intents and stored backend records that follow. Robolectric does not run a screen that
 * another one starts for a result, so the test does it: it takes the started intent from the
 * shadow, starts that activity itself, waits for it to finish, and passes its result code and
 * intent back through receiveResult. The income test chains the withdrawal, history and card
 * pages. The other two tests check the card page behind a pay password and behind verification.
 */
package com.tornerio.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ui.R;
import com.farsunset.ichat.app.MChatApplication;
import com.tornerio.bean.response.AccountMoneyResponse;
import com.tornerio.testing.BackendTest;
import com.tornerio.utils.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test calls signIn first, so the records it later reads belong to customer 1001.
 */
public class MoneyTest extends BackendTest {

    /**
     * The start can come from a later step of the click, so this polls until the shadow holds an
     * activity started for a result. It then removes it from the queue, so the next call returns
     * the next one.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult();
    }

    /**
     * A card bean that carries only the number, which is all the card screens in these tests read
     * from it.
     */
    private static AccountMoneyResponse.TypesBean.BankBean card(String number) {
        AccountMoneyResponse.TypesBean.BankBean card = new AccountMoneyResponse.TypesBean.BankBean();
        card.BankNo = number;
        return card;
    }

    /** The income page as its caller hands it the account's amounts and card. */
    private static Intent income(String withdrawable) {
        // Every amount is passed as a string. Only the withdrawable one varies, so a test can put
        // it under or over the threshold the withdraw button checks.
        return new Intent(RuntimeEnvironment.getApplication(), MoneyAccountManageActivity.class).putExtra("remainingMoney", "1500.00")
                .putExtra("withdrawMoney", withdrawable).putExtra("limitMoney", "0.00").putExtra("hasWithdrawMoney", "200.00")
                .putExtra("bankBean", card("6222021200012345"));
    }

    @Test
    public void incomeWithdrawsFromAHundredAndShowsTheNewBalance() {
        signIn();
        MoneyAccountManageActivity low = start(MoneyAccountManageActivity.class, income("99.50"));
        // With 99.50 withdrawable, the click stops at a toast and starts nothing.
        low.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("当前可提现金额<100,不可提现", ShadowToast.getTextOfLatestToast());

        // A second screen with 800.00 withdrawable, which passes the threshold, so the same click
        // opens the withdrawal page.
        MoneyAccountManageActivity screen = start(MoneyAccountManageActivity.class, income("800.00"));
        assertEquals("1500.00", text(screen, R.id.tv_remaining_money));
        screen.findViewById(R.id.tv_withdraw).performClick();
        ShadowActivity.IntentForResult ask = nextForResult(screen);
        // The income screen asks for the withdrawal page under request code 131, and its result
        // must come back under that code.
        assertEquals(131, ask.requestCode);
        WithdrawActivity withdraw = start(WithdrawActivity.class, ask.intent);
        ((EditText) withdraw.findViewById(R.id.withdraw_amount)).setText("300");
        withdraw.findViewById(R.id.withdraw_submit).performClick();
        // The withdrawal is submitted through the backend asynchronously. Waiting until the page
        // finishes guarantees its result code and intent are set.
        waitUntil(withdraw::isFinishing);
        // receiveResult delivers the page's result to the income screen's onActivityResult with
        // the original request intent.
        shadowOf(screen).receiveResult(ask.intent, shadowOf(withdraw).getResultCode(), shadowOf(withdraw).getResultIntent());
        // Both figures come from the withdrawn 300: withdrawable drops from 800.00 to 500.00 and
        // remaining from 1500.00 to 1200.00.
        assertEquals("500.00", text(screen, R.id.tv_withdraw_money));
        assertEquals("1200.00", text(screen, R.id.tv_remaining_money));
        // The request also reaches the backend as a withdrawals record for customer 1001, with the
        // amount stored as a number.
        assertEquals(300.0, backend.records().whereEquals("withdrawals", "UserCustomerId", "1001").get(0).getDoubleValue("RequestAmount"), 0.001);

        // The history page still receives the 200.00 passed in by income(), not a figure updated
        // by this withdrawal.
        screen.findViewById(R.id.title_right_tv).performClick();
        assertEquals("200.00", shadowOf(screen).getNextStartedActivity().getStringExtra("hasWithdrawMoney"));
        // The manage-account row hands the same card bean on to the card screen.
        screen.findViewById(R.id.ll_manage_account).performClick();
        Intent cards = shadowOf(screen).getNextStartedActivity();
        assertEquals("6222021200012345", ((AccountMoneyResponse.TypesBean.BankBean) cards.getSerializableExtra("bankBean")).BankNo);
    }

    /**
     * The pay-password entry is looked up as the application's latest popup window, so this must
     * run straight after the click that shows it.
     */
    private static void enterPayPassword(Activity screen, String password) {
        PopupWindow entry = shadowOf(screen.getApplication()).getLatestPopupWindow();
        ((EditText) entry.getContentView().findViewById(R.id.pay_password_edit)).setText(password);
        entry.getContentView().findViewById(R.id.pay_password_ok).performClick();
    }

    @Test
    public void cardChangesBehindThePayPassword() {
        signIn();
        // With no pay password set, the card button leads to the set-password page instead of the
        // password popup.
        MChatApplication.getInstance().isSetPayPassword = false;
        MoneyManagingBankCardActivity screen = start(MoneyManagingBankCardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MoneyManagingBankCardActivity.class).putExtra("bankBean", card("6222021200012345")));
        ListView cards = screen.findViewById(R.id.bankcard_listview);
        // The row shows only the last four digits: 6222021200012345 gives 2345.
        assertEquals("2345", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.txt_bank_acount_code)).getText().toString());

        screen.findViewById(R.id.txt_bankcard_btn).performClick();
        // That page is started without a result request, so it is taken as a plain started intent
        // and built from it.
        SetPaymentPasswordActivity set = start(SetPaymentPasswordActivity.class, shadowOf(screen).getNextStartedActivity());
        ((EditText) set.findViewById(R.id.edit_one_passward)).setText("135790");
        ((EditText) set.findViewById(R.id.edit_two_password)).setText("135790");
        set.findViewById(R.id.txt_enter_btn).performClick();
        // Once it has finished, the same button shows the password popup instead of this page.
        waitUntil(set::isFinishing);

        screen.findViewById(R.id.txt_bankcard_btn).performClick();
        enterPayPassword(screen, "111111");
        // A wrong password is rejected only after the backend answers, hence the wait for the
        // error dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付密码错误,请重试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message)).getText().toString());
        // The dialog's left button leads to the forgotten-password page, started for a result with
        // passwordType 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_left).performClick();
        ShadowActivity.IntentForResult forgot = nextForResult(screen);
        assertEquals(1, forgot.intent.getIntExtra("passwordType", 0));

        screen.findViewById(R.id.txt_bankcard_btn).performClick();
        // The right password opens the bind page for a result.
        enterPayPassword(screen, "135790");
        ShadowActivity.IntentForResult bind = nextForResult(screen);
        MoneyToBindBankCardActivity binding = start(MoneyToBindBankCardActivity.class, bind.intent);
        ((EditText) binding.findViewById(R.id.bind_card_number)).setText("6228480012345678");
        binding.findViewById(R.id.bind_card_submit).performClick();
        waitUntil(binding::isFinishing);
        // After the bind result is returned, the reused list's row shows 5678, the new card's last
        // four digits. The backend's bank_cards record for 1001 holds the full number.
        shadowOf(screen).receiveResult(bind.intent, shadowOf(binding).getResultCode(), shadowOf(binding).getResultIntent());
        assertEquals("5678", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.txt_bank_acount_code)).getText().toString());
        assertEquals("6228480012345678", backend.records().whereEquals("bank_cards", "UserCustomerId", "1001").get(0).getString("BankNo"));
    }

    @Test
    public void noCardAsksForTheVerificationFirst() {
        signIn();
        // A null isSendApplication is the unverified state: the page shows its no-card layout and
        // the button asks for verification.
        MChatApplication.getInstance().isSendApplication = null;
        MoneyManagingBankCardActivity screen = start(MoneyManagingBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyManagingBankCardActivity.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.money_manager_nobank_layout).getVisibility());
        screen.findViewById(R.id.txt_bankcard_btn).performClick();
        assertEquals("您暂未认证，认证后可添加银行卡", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message)).getText().toString());
        // The right button opens SMS verification with NotGoMain set.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_right).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindVerifySmsActivity.class.getName(), sms.getComponent().getClassName());
        assertTrue(sms.getBooleanExtra("NotGoMain", false));

        // With "1", the same button skips the dialog and starts a page for a result under request
        // code 7777.
        MChatApplication.getInstance().isSendApplication = "1";
        screen.findViewById(R.id.txt_bankcard_btn).performClick();
        assertEquals(7777, nextForResult(screen).requestCode);
    }
}
