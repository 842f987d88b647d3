package mm.sms.purchasesdk.channel;

/** What the check of the ordered paycode found: the goods the confirm dialog shows. */
public class AuthState {
    public String goodsName;
    public String price;
}
