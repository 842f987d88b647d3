/*
 * Reads the mmiap.xml text with a pull parser. extractValue pulls one element's text. verifyAuth
 * walks the whole config for the ordered paycode, copying its goods into the AuthState for the
 * confirm dialog, and the SMS settings and ids into Global. Failures come back as false plus
 * PurchaseCode's status code, not as exceptions, so callers must check the result.
 */
package mm.sms.purchasesdk.auth;

import java.io.IOException;
import java.io.StringReader;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.channel.AuthState;
import mm.sms.purchasesdk.config.ConfigReader;
import mm.sms.purchasesdk.e.Global;
import mm.sms.purchasesdk.e.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/** Reads what an order needs from mmiap.xml. */
public class XmlUtil {
    private static final String TAG = XmlUtil.class.getSimpleName();

    /** The text of the config's domain element, or null when it has none or can't be read. */
    public static String extractValue(String config) {
        try {
            XmlPullParser parser = parser(config);
            // The walk stops at the first domain start tag; any later domain elements are ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "domain".equals(parser.getName())) {
                    // If the domain element has a child element, nextText throws; the catch logs
                    // it and the method returns null.
                    return parser.nextText();
                }
            }
        } catch (XmlPullParserException e) {
            Logger.e(TAG, "failed to read the domain", e);
        } catch (IOException e) {
            Logger.e(TAG, "failed to read the domain", e);
        }
        return null;
    }

    /**
     * Finds the paycode being ordered. When it is there, its goods go into state and the order SMS
     * values into Global; otherwise PurchaseCode's status code is set to 1209 (no such
     * paycode) or 1200 (the config can't be read).
     */
    public static boolean verifyAuth(AuthState state) {
        String config = ConfigReader.readConfig();
        // A missing asset gives the same status code as a parse error.
        if (config == null) {
            PurchaseCode.setStatusCode(PurchaseCode.BILL_XML_PARSE_ERR);
            return false;
        }
        String paycode = Global.getPaycode();
        boolean found = false;
        try {
            XmlPullParser parser = parser(config);
            // The walk does not stop at a match, so every element is visited. When there are
            // several sms elements or several matching paycode elements, the last one's values
            // stay.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("sms".equals(parser.getName())) {
                    // The sms attributes are stored even when the paycode is then not found.
                    Global.setSendAddress(parser.getAttributeValue(null, "address"));
                    Global.setOrderPrefix(parser.getAttributeValue(null, "prefix"));
                    Global.setSmsTimeout(Integer.parseInt(parser.getAttributeValue(null, "timeout")));
                } else if ("paycode".equals(parser.getName())
                        && paycode.equals(parser.getAttributeValue(null, "code"))) {
                    // A match with name "复活" and price "2.00" makes the confirm dialog show
                    // 商品名称：复活 and 资费：2.00元.
                    state.goodsName = parser.getAttributeValue(null, "name");
                    state.price = parser.getAttributeValue(null, "price");
                    Global.setContentId(parser.getAttributeValue(null, "contentid"));
                    Global.setServiceId(parser.getAttributeValue(null, "serviceid"));
                    found = true;
                }
            }
        } catch (XmlPullParserException e) {
            Logger.e(TAG, "failed to read mmiap.xml", e);
            // Values already copied into Global before the error stay there.
            PurchaseCode.setStatusCode(PurchaseCode.BILL_XML_PARSE_ERR);
            return false;
        } catch (IOException e) {
            Logger.e(TAG, "failed to read mmiap.xml", e);
            PurchaseCode.setStatusCode(PurchaseCode.BILL_XML_PARSE_ERR);
            return false;
        }
        if (!found) {
            PurchaseCode.setStatusCode(PurchaseCode.BILL_PAYCODE_ERR);
        }
        return found;
    }

    private static XmlPullParser parser(String config) throws XmlPullParserException {
        // A new factory is made on each call; with its default settings, attributes are read with
        // a null namespace.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(config));
        return parser;
    }
}
