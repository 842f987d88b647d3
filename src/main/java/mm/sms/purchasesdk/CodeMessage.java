package mm.sms.purchasesdk;

/** A result code's texts: what is shown, and its description. */
class CodeMessage {
    final String text;
    final String description;

    CodeMessage(String text, String description) {
        this.text = text;
        this.description = description;
    }
}
