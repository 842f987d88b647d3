package cn.egame.terminal.miniapay;

/** Stand-in for the telecom billing SDK's result listener. */
public interface EgameFeeListener {
    void feeOk(String paycode);

    void feeFail(int code);
}
