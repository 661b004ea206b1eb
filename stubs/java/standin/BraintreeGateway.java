package standin;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.cardform.utils.CardType;

import java.util.UUID;

import rx.Observable;

/**
 * Stand-in for the Braintree gateway (a billing service, not rebuilt): with the client token the
 * backend gave, it turns a card from the card form into a nonce "nonce:card type:last four
 * digits:random", from which the backend stand-in stores the card. Nothing is ever charged.
 */
public final class BraintreeGateway {

    private BraintreeGateway() {
    }

    public static Observable<String> tokenize(String clientToken, String cardNumber, String expirationMonth,
                                              String expirationYear, String cvv) {
        return Observable.fromCallable(() -> {
            String digits = cardNumber.replaceAll("[^0-9]", "");
            CardType cardType = CardType.forCardNumber(digits);
            if (clientToken == null || clientToken.isEmpty()) {
                throw new IllegalStateException("no client token");
            }
            if (!cardType.validate(digits) || expirationMonth.isEmpty() || expirationYear.isEmpty()
                    || cvv.length() != cardType.getSecurityCodeLength()) {
                throw new IllegalArgumentException("card refused");
            }
            String type;
            try {
                type = PaymentMethodType.valueOf(cardType.name()).getCanonicalName();
            } catch (IllegalArgumentException e) {
                type = cardType.name();
            }
            return "nonce:" + type + ":" + digits.substring(digits.length() - 4) + ":" + UUID.randomUUID();
        });
    }
}
