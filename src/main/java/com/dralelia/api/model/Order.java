/*
 * Holds one ride order as a Realm-persisted record that Gson fills from JSON, with each field's
 * JSON key given by its SerializedName annotation and id, state and status read under their own
 * field names. Most members are plain getters and setters over nullable wrapper fields covering
 * the route, driver and client, pricing, scheduling, payment and reviews. A few methods compute
 * values instead of storing them: the covered distance is converted to metres by the country's
 * unit system, the raw state and status strings are looked up as ServerOrderState and
 * ServerOrderStatus values on each call, and one client's review is picked from the review list.
 */
package com.dralelia.api.model;

import com.google.gson.annotations.SerializedName;
import com.dralelia.utils.DistanceUnits;
import com.dralelia.utils.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * Extends RealmObject so Realm can store and query orders. Every field is a wrapper or Realm type,
 * so a key missing from the JSON leaves its field null rather than zero, and callers must check
 * for null before unboxing.
 */
public class Order extends RealmObject
{
	@SerializedName("base_price")
	private Double			 basePrice;
	@SerializedName("booking_fee")
	private Double			 bookingFee;
	@SerializedName("cancellation_fee")
	private Double			 cancellationFee;
	@SerializedName("clientRel")
	private Client			 client;
	@SerializedName("currency")
	private String			 currencyCode;
	@SerializedName("destination")
	private String			 destination;
	@SerializedName("family_end_picture")
	private String			 destinationImageURL;
	@SerializedName("destination_lat")
	private Double			 destinationLat;
	@SerializedName("destination_lng")
	private Double			 destinationLng;
	@SerializedName("driverRel")
	private Driver			 driver;
	@SerializedName("positions")
	private RealmList<DriverPosition> driverPositions;
	@SerializedName("eta")
	private Long			 etaMinutes;
	@SerializedName("finish_date")
	private Long			 finishDate;
	/**
	 * Realm primary key with no SerializedName, so Gson fills it from a JSON key named "id". Realm
	 * rejects changing the primary key of an object it already manages, so set it before the order
	 * is copied into a Realm.
	 */
	@PrimaryKey
	private Long			 id;
	/**
	 * A separate string identifier read from "unique_identifier". It is independent of the numeric
	 * primary key and is not used for Realm lookups.
	 */
	@SerializedName("unique_identifier")
	private String identifier;
	@SerializedName("memo")
	private String			 memo;
	@SerializedName("minimum_price")
	private Double			 minimumPrice;
	@SerializedName("pm_card_type")
	private String			 paymentMethodCardType;
	@SerializedName("pm_masked_number")
	private String			 paymentMethodMaskedNumber;
	@SerializedName("payment_method_id")
	private Integer			 paymentTypeId;
	@SerializedName("family_start_picture")
	private String			 pickUpImageURL;
	@SerializedName("address")
	private String			 pickup;
	@SerializedName("pickup_date")
	private Long			 pickupDate;
	@SerializedName("lat")
	private Double			 pickupLat;
	@SerializedName("lng")
	private Double			 pickupLng;
	@SerializedName("price_per_minute")
	private Double			 pricePerMinute;
	@SerializedName("price_per_unit")
	private Double			 pricePerUnit;
	@SerializedName("promo_code_discount_type")
	private Integer			 promoCodeDiscountType;
	@SerializedName("promo_code_value")
	private Double			 promoCodeValue;
	@SerializedName("reviews")
	private RealmList<Review> reviews;
	@SerializedName("trip_cost")
	private Double			 rideCost;
	@SerializedName("taxiType")
	private RideType		 rideType;
	@SerializedName("city_id")
	private Long			 scheduleCityId;
	@SerializedName("fare_estimate")
	private Double			 scheduledFareEstimate;
	/**
	 * Stored as a Double, unlike pickupDate and finishDate which are Long, so code comparing these
	 * dates must convert between the two types.
	 */
	@SerializedName("scheduled_for_date")
	private Double			 scheduledForDate;
	@SerializedName("message_for_driver")
	private String			 scheduledMessageForDriver;
	@SerializedName("order_type")
	private Integer			 scheduledOrderType;
	@SerializedName("start_lat")
	private Double			 scheduledStartLat;
	@SerializedName("start_lng")
	private Double			 scheduledStartLng;
	@SerializedName("start_place")
	private String			 scheduledStartPlace;
	/**
	 * state and status carry no annotation, so Gson reads them from JSON keys of the same names.
	 * They hold the raw strings that getServerState and getServerStatus look up.
	 */
	private String			 state;
	private String			 status;
	@SerializedName("surge_cost")
	private Double			 surgeCost;
	@SerializedName("surge_increase_percent")
	private Double			 surgeIncreasePercent;
	/**
	 * Read back as metres by getTotalDistanceCoveredInMeters, which picks the unit from the
	 * country code it is given.
	 */
	@SerializedName("total_distance_covered") // Miles or kilometres, depending on the country
	private Double			 totalDistanceCovered;
	@SerializedName("total_trip_time") // In seconds
	private Double			 totalTripTimeInSeconds;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getEtaMinutes()
	{
		return etaMinutes;
	}

	public void setEtaMinutes(Long etaMinutes)
	{
		this.etaMinutes = etaMinutes;
	}

	public String getPickup()
	{
		return pickup;
	}

	public void setPickup(String pickup)
	{
		this.pickup = pickup;
	}

	public Double getPickupLat()
	{
		return pickupLat;
	}

	public void setPickupLat(Double pickupLat)
	{
		this.pickupLat = pickupLat;
	}

	public Double getPickupLng()
	{
		return pickupLng;
	}

	public void setPickupLng(Double pickupLng)
	{
		this.pickupLng = pickupLng;
	}

	public String getDestination()
	{
		return destination;
	}

	public void setDestination(String destination)
	{
		this.destination = destination;
	}

	public Double getDestinationLng()
	{
		return destinationLng;
	}

	public void setDestinationLng(Double destinationLng)
	{
		this.destinationLng = destinationLng;
	}

	public Double getDestinationLat()
	{
		return destinationLat;
	}

	public void setDestinationLat(Double destinationLat)
	{
		this.destinationLat = destinationLat;
	}

	public Driver getDriver()
	{
		return driver;
	}

	public void setDriver(Driver driver)
	{
		this.driver = driver;
	}

	public Client getClient()
	{
		return client;
	}

	public void setClient(Client client)
	{
		this.client = client;
	}

	public RideType getRideType()
	{
		return rideType;
	}

	public void setRideType(RideType rideType)
	{
		this.rideType = rideType;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getPickUpImageURL()
	{
		return pickUpImageURL;
	}

	public void setPickUpImageURL(String pickUpImageURL)
	{
		this.pickUpImageURL = pickUpImageURL;
	}

	public String getDestinationImageURL()
	{
		return destinationImageURL;
	}

	public void setDestinationImageURL(String destinationImageURL)
	{
		this.destinationImageURL = destinationImageURL;
	}

	public Double getScheduledForDate()
	{
		return scheduledForDate;
	}

	public void setScheduledForDate(Double scheduledForDate)
	{
		this.scheduledForDate = scheduledForDate;
	}

	public Long getFinishDate()
	{
		return finishDate;
	}

	public void setFinishDate(Long finishDate)
	{
		this.finishDate = finishDate;
	}

	public Long getPickupDate()
	{
		return pickupDate;
	}

	public void setPickupDate(Long pickupDate)
	{
		this.pickupDate = pickupDate;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes positions
	 * changes this order's list.
	 */
	public RealmList<DriverPosition> getDriverPositions()
	{
		return driverPositions;
	}

	public void setDriverPositions(RealmList<DriverPosition> driverPositions)
	{
		this.driverPositions = driverPositions;
	}

	public Double getRideCost()
	{
		return rideCost;
	}

	public void setRideCost(Double rideCost)
	{
		this.rideCost = rideCost;
	}

	public String getCurrencyCode()
	{
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		this.currencyCode = currencyCode;
	}

	public Double getBasePrice()
	{
		return basePrice;
	}

	public void setBasePrice(Double basePrice)
	{
		this.basePrice = basePrice;
	}

	public Double getPricePerUnit()
	{
		return pricePerUnit;
	}

	public void setPricePerUnit(Double pricePerUnit)
	{
		this.pricePerUnit = pricePerUnit;
	}

	public Double getPricePerMinute()
	{
		return pricePerMinute;
	}

	public void setPricePerMinute(Double pricePerMinute)
	{
		this.pricePerMinute = pricePerMinute;
	}

	public Double getMinimumPrice()
	{
		return minimumPrice;
	}

	public void setMinimumPrice(Double minimumPrice)
	{
		this.minimumPrice = minimumPrice;
	}

	public Double getCancellationFee()
	{
		return cancellationFee;
	}

	public void setCancellationFee(Double cancellationFee)
	{
		this.cancellationFee = cancellationFee;
	}

	public Double getBookingFee()
	{
		return bookingFee;
	}

	public void setBookingFee(Double bookingFee)
	{
		this.bookingFee = bookingFee;
	}

	public Double getTotalDistanceCovered()
	{
		return totalDistanceCovered;
	}

	public void setTotalDistanceCovered(Double totalDistanceCovered)
	{
		this.totalDistanceCovered = totalDistanceCovered;
	}

	/**
	 * Converts the stored distance to metres by reading it in the unit used by the given country.
	 * The same stored number gives different results for different country codes, so pass the code
	 * of the country the trip was priced in.
	 */
	public Double getTotalDistanceCoveredInMeters(String countryCode)
	{
		Double result;
		// Passes the stored Double through Utils.value to get the primitive double that the
		// conversion takes, instead of unboxing the field directly.
		double value = Utils.value(getTotalDistanceCovered());
		// Imperial countries store the distance in miles and all others in kilometres. For
		// example, a stored 2.5 with a non-imperial code is read as 2.5 kilometres, which is 2500
		// metres; with an imperial code the same 2.5 is read as miles.
		if (DistanceUnits.isImperial(countryCode))
		{
			result = DistanceUnits.MILE.convert(value, DistanceUnits.METRE);
		}
		else
		{
			result = DistanceUnits.KILOMETRE.convert(value, DistanceUnits.METRE);
		}
		return result;
	}

	public Double getTotalTripTimeInSeconds()
	{
		return totalTripTimeInSeconds;
	}

	public void setTotalTripTimeInSeconds(Double totalTripTimeInSeconds)
	{
		this.totalTripTimeInSeconds = totalTripTimeInSeconds;
	}

	public String getPaymentMethodCardType()
	{
		return paymentMethodCardType;
	}

	public void setPaymentMethodCardType(String paymentMethodCardType)
	{
		this.paymentMethodCardType = paymentMethodCardType;
	}

	public String getPaymentMethodMaskedNumber()
	{
		return paymentMethodMaskedNumber;
	}

	public void setPaymentMethodMaskedNumber(String paymentMethodMaskedNumber)
	{
		this.paymentMethodMaskedNumber = paymentMethodMaskedNumber;
	}

	public Double getPromoCodeValue()
	{
		return promoCodeValue;
	}

	public void setPromoCodeValue(Double promoCodeValue)
	{
		this.promoCodeValue = promoCodeValue;
	}

	public Integer getPromoCodeDiscountType()
	{
		return promoCodeDiscountType;
	}

	public void setPromoCodeDiscountType(Integer promoCodeDiscountType)
	{
		this.promoCodeDiscountType = promoCodeDiscountType;
	}

	public Double getSurgeCost()
	{
		return surgeCost;
	}

	public void setSurgeCost(Double surgeCost)
	{
		this.surgeCost = surgeCost;
	}

	public Double getSurgeIncreasePercent()
	{
		return surgeIncreasePercent;
	}

	public void setSurgeIncreasePercent(Double surgeIncreasePercent)
	{
		this.surgeIncreasePercent = surgeIncreasePercent;
	}

	public Double getScheduledFareEstimate()
	{
		return scheduledFareEstimate;
	}

	public void setScheduledFareEstimate(Double scheduledFareEstimate)
	{
		this.scheduledFareEstimate = scheduledFareEstimate;
	}

	public Double getScheduledStartLat()
	{
		return scheduledStartLat;
	}

	public void setScheduledStartLat(Double scheduledStartLat)
	{
		this.scheduledStartLat = scheduledStartLat;
	}

	public Double getScheduledStartLng()
	{
		return scheduledStartLng;
	}

	public void setScheduledStartLng(Double scheduledStartLng)
	{
		this.scheduledStartLng = scheduledStartLng;
	}

	public String getScheduledStartPlace()
	{
		return scheduledStartPlace;
	}

	public void setScheduledStartPlace(String scheduledStartPlace)
	{
		this.scheduledStartPlace = scheduledStartPlace;
	}

	public Long getScheduleCityId()
	{
		return scheduleCityId;
	}

	public void setScheduleCityId(Long scheduleCityId)
	{
		this.scheduleCityId = scheduleCityId;
	}

	public Integer getScheduledOrderType()
	{
		return scheduledOrderType;
	}

	public void setScheduledOrderType(Integer scheduledOrderType)
	{
		this.scheduledOrderType = scheduledOrderType;
	}

	public String getScheduledMessageForDriver()
	{
		return scheduledMessageForDriver;
	}

	public void setScheduledMessageForDriver(String scheduledMessageForDriver)
	{
		this.scheduledMessageForDriver = scheduledMessageForDriver;
	}

	public String getMemo()
	{
		return memo;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public Integer getPaymentTypeId()
	{
		return paymentTypeId;
	}

	public void setPaymentTypeId(Integer paymentTypeId)
	{
		this.paymentTypeId = paymentTypeId;
	}

	/**
	 * Looks up the enum from the raw state string on each call rather than caching it, so a later
	 * setState is reflected right away.
	 */
	public ServerOrderState getServerState()
	{
		return ServerOrderState.fromId(getState());
	}

	/**
	 * Looks up the status enum from the raw status string on each call, the same way
	 * getServerState does for state.
	 */
	public ServerOrderStatus getServerStatus()
	{
		return ServerOrderStatus.fromId(getStatus());
	}

	/**
	 * Returns the stored review list itself, which getReview filters.
	 */
	public RealmList<Review> getReviews()
	{
		return reviews;
	}

	public void setReviews(RealmList<Review> reviews)
	{
		this.reviews = reviews;
	}

	/**
	 * Returns the first review, in the order the filtered list keeps, that belongs to the given
	 * client and has a rating or a text. Returns null when no review matches.
	 */
	public Review getReview(long clientId)
	{
		Review result = null;
		// Keeps a review only if it has a rating or a text, has a non-null client id, and that id
		// equals clientId. The null check comes before longValue, and && stops at the first false
		// test, so a review without a client id is skipped instead of throwing. For example, with
		// reviews from client 7 with only a rating, client 7 with neither, and client 9 with a
		// text, getReview(7) gives the first one, getReview(9) the third, and getReview(5) null.
		List<Review> clientReviews = Utils.filter(getReviews(), (Review review) -> (review.getRating() != null || review.getReview() != null) && (review.getClientId() != null) && (review.getClientId().longValue() == clientId));
		// Guards against both a null and an empty result from Utils.filter, so result stays null
		// in either case instead of calling get(0) on nothing.
		if ((clientReviews != null) && (clientReviews.size() > 0))
		{
			result = clientReviews.get(0);
		}
		return result;
	}

	/**
	 * Sets only the string identifier and leaves the primary key id as it is.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}
