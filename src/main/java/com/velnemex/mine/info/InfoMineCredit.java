/*
 * Read-only card record from the credit list. MineCreditChoiceActivity shows bank_name and
 * card_no, and returns cb_id.
 */
package com.velnemex.mine.info;

/**
 * 信用卡（credit/index）
 */
public class InfoMineCredit {

    private String cb_id;
    private String bank_name;
    private String card_no;

    public String getCb_id() {
        return cb_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_no() {
        return card_no;
    }
}
