/*
 * Turns a voice-recognition result, held as an org.json JSONObject, into typed model objects.
 * dispatchItemByType reads the top-level "service" string and picks an item class and its parse
 * method. Each service parser first fills the shared fields through parseBasicVoiceResult. It then
 * reads the optional "semantic" object through parseSemanticItem and copies named slots, handing
 * nested location and date-time slots to parseVoiceLocation and parseVoiceDatetime; a few parsers
 * also map the first "data.result" entry or an "answer" object. The parser keeps no state of its
 * own: every value is written into the caller's out object, and JSON errors are printed and
 * reported only as a false return.
 */
package com.dornerex.app.privatelib.voiceparser;

import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceAnswerItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceAppItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceBasicItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceCookbookItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceDataItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceDatetimeItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceFaqItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceFitnessItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceFlightItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceHotelItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceLocationItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceMapItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceMessageItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceMusicItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceRadioItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceRestaurantItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceScheduleItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceSemanticItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceSimpleAnswerItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceStockItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceTVItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceTelephoneItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceTrainItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceTranslationItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceVideoItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceWeatherItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceWebPageItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceWebsearchItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceWebsiteItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no instance fields, so one shared instance can serve every caller and every result
 * lives in the out arguments. Serializable is declared on the class, but there is no instance
 * state to write.
 */
public class VoiceResultParser implements Serializable {


    /**
     * Lazily created single instance, assigned only inside the synchronized getInstance.
     */
    private static VoiceResultParser instance;
    /**
     * Synchronized so that two threads calling it at the same moment cannot both see null and
     * build two instances. The first call creates the parser, and every later call returns that
     * same object.
     */
    public static synchronized VoiceResultParser getInstance() {
        if(null == instance) {
            instance = new VoiceResultParser();
        }
        return instance;
    }


    /**
     * Returns the top-level "service" string, or the empty string when the key is absent or
     * unreadable; the stack trace is printed in that case. The value is never null, so the switch
     * in dispatchItemByType can use it directly, and the empty string falls through to that
     * switch's default branch.
     */
    private String getResultType(JSONObject root) {
        String type = "";
        try {
            type = root.getString("service");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Copies a date-time slot object into out. "type" and "date" are required: if either is
     * missing, getString throws, the catch prints the trace and the method returns false, and no
     * later key is read, although type may already be set. For example, {"type":"T","date":"D"}
     * parses with true and leaves every optional field as the item had it.
     */
    public boolean parseVoiceDatetime(VoiceDatetimeItem out, JSONObject root) {
        boolean state = true;
        try {
            out.type        = root.getString("type");
            out.date        = root.getString("date");
            // Each optional key is guarded by has(), so an absent key is skipped instead of ending
            // the parse through an exception. The Orig-suffixed keys are read exactly like their
            // base keys and are independent of them.
            if(root.has("dateOrig")) {
                out.dateOrig = root.getString("dateOrig");
            }
            if(root.has("time")) {
                out.time        = root.getString("time");
            }
            if(root.has("timeOrig")) {
                out.timeOrig    = root.getString("timeOrig");
            }
            if(root.has("endDate")) {
                out.endDate     = root.getString("endDate");
            }
            if(root.has("endDateOrig")) {
                out.endDateOrig = root.getString("endDateOrig");
            }
            if(root.has("endTime")) {
                out.endTime     = root.getString("endTime");
            }
            if(root.has("endTimeOrig")) {
                out.endTimeOrig = root.getString("endTimeOrig");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Copies a location slot object into out. Only "type" is required; when it is missing, the
     * method returns false before any other key is read. Every other key is optional, so
     * {"type":"T","city":"C"} fills type and city and returns true. The service parsers in this
     * class ignore the returned value.
     */
    public boolean parseVoiceLocation(VoiceLocationItem out, JSONObject root) {
        boolean state = true;
        try {
            out.type = root.getString("type");
            if(root.has("country")) {
                out.country = root.getString("country");
            }
            if(root.has("province")) {
                out.province = root.getString("province");
            }
            if(root.has("provinceAddr")) {
                out.provinceAddr = root.getString("provinceAddr");
            }
            if(root.has("city")) {
                out.city = root.getString("city");
            }
            if(root.has("cityAddr")) {
                out.cityAddr = root.getString("cityAddr");
            }
            if(root.has("area")) {
                out.area = root.getString("area");
            }
            if(root.has("areaAddr")) {
                out.areaAddr = root.getString("areaAddr");
            }
            if(root.has("street")) {
                out.street = root.getString("street");
            }
            // "street" and "streets" are separate keys written to separate fields, so both may be
            // set from one object.
            if(root.has("streets")) {
                out.streets = root.getString("streets");
            }
            if(root.has("region")) {
                out.region = root.getString("region");
            }
            if(root.has("poi")) {
                out.poi = root.getString("poi");
            }
            if(root.has("keyword")) {
                out.keyword = root.getString("keyword");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Reads the nested "answer" object of root rather than root itself, so callers pass the whole
     * result. The answer object and its "type" and "text" keys are required; a missing one returns
     * false, and type may already be set when text fails. The image and link keys are optional.
     */
    public boolean parseAnswerItem(VoiceAnswerItem out, JSONObject root) {
        boolean state = true;
        try {
            // Callers check has("answer") first, so this throws only when answer is present but is
            // not an object.
            JSONObject answerRoot = root.getJSONObject("answer");
            out.type = answerRoot.getString("type");
            out.text = answerRoot.getString("text");
            if(answerRoot.has("imgUrl")) {
                out.imgUrl = answerRoot.getString("imgUrl");
            }
            if(answerRoot.has("imgDesc")) {
                out.imgDesc = answerRoot.getString("imgDesc");
            }
            if(answerRoot.has("url")) {
                out.url = answerRoot.getString("url");
            }
            if(answerRoot.has("urlDesc")) {
                out.urlDesc = answerRoot.getString("urlDesc");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Reads the nested "semantic" object of root. "slots" is required; when it is missing, the
     * method returns false, this call does not set out.slots, and the prompt strings are never
     * read. The four prompt keys are optional and independent of each other.
     */
    public boolean parseSemanticItem(VoiceSemanticItem out, JSONObject root) {
        boolean state = true;
        try {
            JSONObject semanticRoot = root.getJSONObject("semantic");
            // Kept as the raw JSONObject rather than split into fields. Each service parser
            // decides which keys to read from it, and slots a parser ignores stay reachable
            // through out.semantic.slots.
            out.slots = semanticRoot.getJSONObject("slots");
            if(semanticRoot.has("normalPrompt")) {
                out.normalPrompt = semanticRoot.getString("normalPrompt");
            }
            if(semanticRoot.has("normalPromptTts")) {
                out.normalPromptTts = semanticRoot.getString("normalPromptTts");
            }
            if(semanticRoot.has("noDataPrompt")) {
                out.noDataPrompt = semanticRoot.getString("noDataPrompt");
            }
            if(semanticRoot.has("noDataPromptTts")) {
                out.noDataPromptTts = semanticRoot.getString("noDataPromptTts");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Reads the nested "data" object of root. It keeps the whole "result" array in out.results and
     * its first element in out.result, and that first element is the only entry the service
     * parsers map. A "result" of [] makes get(0) throw, so the method returns false with results
     * set, result unset and the header keys unread; the caller then skips its result mapping.
     */
    public boolean parseDataItem(VoiceDataItem out, JSONObject root) {
        boolean state = true;
        try {
            JSONObject dataRoot = root.getJSONObject("data");
            out.results = dataRoot.getJSONArray("result");
            out.result = (JSONObject) out.results.get(0);
            // The header strings are optional and are read only after result succeeded, so a
            // failure on the array leaves them untouched.
            if(dataRoot.has("header")) {
                out.header = dataRoot.getString("header");
            }
            if(dataRoot.has("headerTts")) {
                out.headerTts = dataRoot.getString("headerTts");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Reads the nested "webPage" object of root. "url" is required and the two header strings are
     * optional. A missing webPage or url returns false and leaves the headers unread.
     */
    public boolean parseWebPageItem(VoiceWebPageItem out, JSONObject root) {
        boolean state = true;
        try {
            JSONObject pageRoot = root.getJSONObject("webPage");
            out.url = pageRoot.getString("url");
            if(pageRoot.has("header")) {
                out.header = pageRoot.getString("header");
            }
            if(pageRoot.has("headerTts")) {
                out.headerTts = pageRoot.getString("headerTts");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Fills the fields shared by every item type from the top level of root. "rc", read as an int,
     * and the strings "text", "service" and "operation" are required and read in that order, so a
     * result without "text" sets responseCode only and returns false. The "error" object is
     * optional, but when present its "code" is required; an error object without code returns
     * false and "history" is never read.
     */
    public boolean parseBasicVoiceResult(VoiceBasicItem out, JSONObject root) {
        boolean state = true;
        try {
            // Read first, so a missing or non-numeric rc stops the basic parse before text,
            // service or operation are set.
            out.responseCode = root.getInt("rc");
            out.text = root.getString("text");
            out.service = root.getString("service");
            out.operation = root.getString("operation");
            if(root.has("error")) {
                JSONObject errorRoot = root.getJSONObject("error");
                out.errorCode = errorRoot.getString("code");
                // The error message is optional, so an error object holding only a code still lets
                // parsing go on to history.
                if(errorRoot.has("message")) {
                    out.errorMessage = errorRoot.getString("message");
                }
            }
            if(root.has("history")) {
                out.history = root.getString("history");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Parses a flight result. The basic fields come first, and that call's result is not checked,
     * so the boolean returned here reflects only the semantic step. When "semantic" is present, a
     * new VoiceSemanticItem is attached even if parseSemanticItem then fails. In that case no slot
     * fields are set and the method still returns true, because the failure was caught inside
     * parseSemanticItem.
     */
    public boolean parseFlightItem(VoiceFlightItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            // A missing "semantic" key skips the whole block, leaves out.semantic as the item had
            // it, and returns true.
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                // Slots are queried only after parseSemanticItem succeeds, which guarantees that
                // out.semantic.slots was assigned by this call.
                if(parseSemanticItem(out.semantic, root)) {
                    // Flat string slots are copied only when present: flightNo, airline, seat and
                    // type each go straight to their own field.
                    if(out.semantic.slots.has("flightNo")) {
                        out.slotsFlightNo = out.semantic.slots.getString("flightNo");
                    }
                    if(out.semantic.slots.has("airline")) {
                        out.slotsAirline = out.semantic.slots.getString("airline");
                    }
                    if(out.semantic.slots.has("seat")) {
                        out.slotsSeat = out.semantic.slots.getString("seat");
                    }
                    if(out.semantic.slots.has("type")) {
                        out.slotsType = out.semantic.slots.getString("type");
                    }
                    // Location and date slots are objects passed to the helpers, whose boolean
                    // result is ignored here. A location without "type" therefore leaves
                    // slotsStartLoc allocated with no field set by this parse. If a slot value is
                    // not an object, getJSONObject throws, the outer catch returns false, and the
                    // slots after it are skipped.
                    if(out.semantic.slots.has("startLoc")) {
                        out.slotsStartLoc = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsStartLoc,
                                out.semantic.slots.getJSONObject("startLoc"));
                    }
                    if(out.semantic.slots.has("endLoc")) {
                        out.slotsEndLoc = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsEndLoc,
                                out.semantic.slots.getJSONObject("endLoc"));
                    }
                    // startDate and endDate each get their own VoiceDatetimeItem, so either may be
                    // present without the other.
                    if(out.semantic.slots.has("startDate")) {
                        out.slotsStartDate = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsStartDate,
                                out.semantic.slots.getJSONObject("startDate"));
                    }
                    if(out.semantic.slots.has("endDate")) {
                        out.slotsEndDate = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsEndDate,
                                out.semantic.slots.getJSONObject("endDate"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
         }
        return state;
    }

    /**
     * Train parser with the same flow as parseFlightItem. code, category, seat and type are string
     * slots, and startLoc and endLoc are location objects. startDate is the only date-time read;
     * no end-date slot is taken.
     */
    public boolean parseTrainItem(VoiceTrainItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("code")) {
                        out.slotsCode = out.semantic.slots.getString("code");
                    }
                    if(out.semantic.slots.has("category")) {
                        out.slotsCategory = out.semantic.slots.getString("category");
                    }
                    if(out.semantic.slots.has("seat")) {
                        out.slotsSeat = out.semantic.slots.getString("seat");
                    }
                    if(out.semantic.slots.has("type")) {
                        out.slotsType = out.semantic.slots.getString("type");
                    }
                    if(out.semantic.slots.has("startLoc")) {
                        out.slotsStartLoc = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsStartLoc,
                                out.semantic.slots.getJSONObject("startLoc"));
                    }
                    if(out.semantic.slots.has("endLoc")) {
                        out.slotsEndLoc = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsEndLoc,
                                out.semantic.slots.getJSONObject("endLoc"));
                    }
                    if(out.semantic.slots.has("startDate")) {
                        out.slotsStartDate = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsStartDate,
                                out.semantic.slots.getJSONObject("startDate"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Hotel parser with the flight flow. Name, the price bounds, hotel level, room count and room
     * type are stored in String fields through getString. location is one location object, and
     * check-in and check-out are two separate date-time objects.
     */
    public boolean parseHotelItem(VoiceHotelItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("priceMax")) {
                        out.slotsPriceMax = out.semantic.slots.getString("priceMax");
                    }
                    if(out.semantic.slots.has("priceMin")) {
                        out.slotsPriceMin = out.semantic.slots.getString("priceMin");
                    }
                    if(out.semantic.slots.has("hotelLvl")) {
                        out.slotsHotelLvl = out.semantic.slots.getString("hotelLvl");
                    }
                    if(out.semantic.slots.has("roomCount")) {
                        out.slotsRoomCount = out.semantic.slots.getString("roomCount");
                    }
                    if(out.semantic.slots.has("roomType")) {
                        out.slotsRoomType = out.semantic.slots.getString("roomType");
                    }
                    // The location object is parsed before the two dates, so a malformed location
                    // object ends the try before either date is read.
                    if(out.semantic.slots.has("location")) {
                        out.slotsLocation = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsLocation,
                                out.semantic.slots.getJSONObject("location"));
                    }
                    if(out.semantic.slots.has("checkinDate")) {
                        out.slotsCheckinDate = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsCheckinDate,
                                out.semantic.slots.getJSONObject("checkinDate"));
                    }
                    if(out.semantic.slots.has("checkoutDate")) {
                        out.slotsCheckoutDate = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsCheckoutDate,
                                out.semantic.slots.getJSONObject("checkoutDate"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Restaurant parser. The location object is read first, then six string slots. Three slots,
     * hasCoupon, radius and hasDeal, are read with getInt into numeric fields; a value getInt
     * cannot convert throws, returns false and leaves any later int slot unread.
     */
    public boolean parseRestaurantItem(VoiceRestaurantItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("location")) {
                        out.slotsLocation = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsLocation,
                                out.semantic.slots.getJSONObject("location"));
                    }
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("category")) {
                        out.slotsCategory = out.semantic.slots.getString("category");
                    }
                    if(out.semantic.slots.has("special")) {
                        out.slotsSpecial = out.semantic.slots.getString("special");
                    }
                    if(out.semantic.slots.has("price")) {
                        out.slotsPrice = out.semantic.slots.getString("price");
                    }
                    if(out.semantic.slots.has("keyword")) {
                        out.slotsKeyword = out.semantic.slots.getString("keyword");
                    }

                    // The three int slots are read last, so a conversion failure here cannot stop
                    // the string slots above from being set.
                    if(out.semantic.slots.has("hasCoupon")) {
                        out.slotsHasCoupon = out.semantic.slots.getInt("hasCoupon");
                    }
                    if(out.semantic.slots.has("radius")) {
                        out.slotsRadius = out.semantic.slots.getInt("radius");
                    }
                    if(out.semantic.slots.has("hasDeal")) {
                        out.slotsHasDeal = out.semantic.slots.getInt("hasDeal");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Translation parser: only the three string slots content, source and target are read, and no
     * data section is examined.
     */
    public boolean parseTranslationItem(VoiceTranslationItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("content")) {
                        out.slotsContent = out.semantic.slots.getString("content");
                    }
                    if(out.semantic.slots.has("source")) {
                        out.slotsSource = out.semantic.slots.getString("source");
                    }
                    if(out.semantic.slots.has("target")) {
                        out.slotsTarget = out.semantic.slots.getString("target");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Serves both the "weather" and "pm25" services through dispatchItemByType. Reads an optional
     * location object and a single "datetime" object; any data section in root is not read by this
     * method.
     */
    public boolean parseWeatherItem(VoiceWeatherItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("location")) {
                        out.slotsLocation = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsLocation,
                                out.semantic.slots.getJSONObject("location"));
                    }
                    if(out.semantic.slots.has("datetime")) {
                        out.slotsDatetime = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsDatetime,
                                out.semantic.slots.getJSONObject("datetime"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Fitness parser that reads only the "datetime" slot; every other slot stays in
     * out.semantic.slots for callers to query.
     */
    public boolean parseFitnessItem(VoiceFitnessItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if (out.semantic.slots.has("datetime")) {
                        out.slotsDatetime = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsDatetime,
                                out.semantic.slots.getJSONObject("datetime"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Telephone parser that copies the name, code, teleOperator and category strings, each only
     * when present.
     */
    public boolean parseTelephoneItem(VoiceTelephoneItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("code")) {
                        out.slotsCode = out.semantic.slots.getString("code");
                    }
                    if(out.semantic.slots.has("teleOperator")) {
                        out.slotsTeleOperator = out.semantic.slots.getString("teleOperator");
                    }
                    if(out.semantic.slots.has("category")) {
                        out.slotsCategory = out.semantic.slots.getString("category");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Message parser with the four telephone keys plus content, contentType and messageType; all
     * seven are plain strings copied only when present.
     */
    public boolean parseMessageItem(VoiceMessageItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("code")) {
                        out.slotsCode = out.semantic.slots.getString("code");
                    }
                    if(out.semantic.slots.has("content")) {
                        out.slotsContent = out.semantic.slots.getString("content");
                    }
                    if(out.semantic.slots.has("teleOperator")) {
                        out.slotsTeleOperator = out.semantic.slots.getString("teleOperator");
                    }
                    if(out.semantic.slots.has("category")) {
                        out.slotsCategory = out.semantic.slots.getString("category");
                    }
                    if(out.semantic.slots.has("contentType")) {
                        out.slotsContentType = out.semantic.slots.getString("contentType");
                    }
                    if(out.semantic.slots.has("messageType")) {
                        out.slotsMessageType = out.semantic.slots.getString("messageType");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Music parser with two optional sections sharing one try block: the slots song, artist, album
     * and category, then the first data result's singer, name, downloadUrl and sourceName. Because
     * both sections sit in the same try, a JSON error while reading a slot skips the data section
     * and returns false. A missing "semantic" key, by contrast, does not stop data from being
     * read.
     */
    public boolean parseMusicItem(VoiceMusicItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("song")) {
                        out.slotsSong = out.semantic.slots.getString("song");
                    }
                    if(out.semantic.slots.has("artist")) {
                        out.slotsArtist = out.semantic.slots.getString("artist");
                    }
                    if(out.semantic.slots.has("album")) {
                        out.slotsAlbum = out.semantic.slots.getString("album");
                    }
                    if(out.semantic.slots.has("category")) {
                        out.slotsCategory = out.semantic.slots.getString("category");
                    }
                }
            }
            // Entries of data.result after the first remain in out.data.results and are not mapped
            // to the result fields.
            if(root.has("data")) {
                out.data = new VoiceDataItem();
                if(parseDataItem(out.data, root)) {
                    // Reached only when parseDataItem returned true, which means out.data.result
                    // was assigned from the array's first element.
                    if(out.data.result.has("singer")) {
                        out.resultSinger = out.data.result.getString("singer");
                    }
                    if(out.data.result.has("name")) {
                        out.resultName = out.data.result.getString("name");
                    }
                    if(out.data.result.has("downloadUrl")) {
                        out.resultDownloadUrl = out.data.result.getString("downloadUrl");
                    }
                    if(out.data.result.has("sourceName")) {
                        out.resultSourceName = out.data.result.getString("sourceName");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Radio parser that copies the name, code and waveband strings into this item's own fields.
     */
    public boolean parseRadioItem(VoiceRadioItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("code")) {
                        out.slotsCode = out.semantic.slots.getString("code");
                    }
                    if(out.semantic.slots.has("waveband")) {
                        out.slotsWaveband = out.semantic.slots.getString("waveband");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Schedule parser: the name, repeat and content strings plus one date-time object under
     * "datetime".
     */
    public boolean parseScheduleItem(VoiceScheduleItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("repeat")) {
                        out.slotsRepeat = out.semantic.slots.getString("repeat");
                    }
                    if(out.semantic.slots.has("content")) {
                        out.slotsContent = out.semantic.slots.getString("content");
                    }
                    if(out.semantic.slots.has("datetime")) {
                        out.slotsDatetime = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsDatetime,
                                out.semantic.slots.getJSONObject("datetime"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * App parser that copies the name, category and keyword slots.
     */
    public boolean parseAppItem(VoiceAppItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("category")) {
                        out.slotsCategory = out.semantic.slots.getString("category");
                    }
                    if(out.semantic.slots.has("keyword")) {
                        out.slotsKeyword = out.semantic.slots.getString("keyword");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Website parser that copies the name and url slots. This url comes from the semantic slots,
     * not from the webPage object read by parseWebPageItem.
     */
    public boolean parseWebsiteItem(VoiceWebsiteItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("url")) {
                        out.slotsUrl = out.semantic.slots.getString("url");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Map parser with one string slot, type, and up to three location objects: location, startLoc
     * and endLoc. Each is parsed on its own, so any subset may be set.
     */
    public boolean parseMapItem(VoiceMapItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("type")) {
                        out.slotsType = out.semantic.slots.getString("type");
                    }
                    if(out.semantic.slots.has("location")) {
                        out.slotsLocation = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsLocation,
                                out.semantic.slots.getJSONObject("location"));
                    }
                    if(out.semantic.slots.has("startLoc")) {
                        out.slotsStartLoc = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsStartLoc,
                                out.semantic.slots.getJSONObject("startLoc"));
                    }
                    if(out.semantic.slots.has("endLoc")) {
                        out.slotsEndLoc = new VoiceLocationItem();
                        parseVoiceLocation(out.slotsEndLoc,
                                out.semantic.slots.getJSONObject("endLoc"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Cookbook parser with the same two-section layout as parseMusicItem: semantic slots first,
     * then the first data result.
     */
    public boolean parseCookbookItem(VoiceCookbookItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    // The slot key "tag" is written to slotsKeyword, so for this one slot the
                    // field name and the JSON key differ.
                    if(out.semantic.slots.has("tag")) {
                        out.slotsKeyword = out.semantic.slots.getString("tag");
                    }
                    if(out.semantic.slots.has("dishName")) {
                        out.slotsDishName = out.semantic.slots.getString("dishName");
                    }
                    if(out.semantic.slots.has("ingredient")) {
                        out.slotsIngredient = out.semantic.slots.getString("ingredient");
                    }
                }
            }
            // Result fields come only from the first data entry; url, imgUrl, ingredient,
            // accessory, source and cuisine are each optional.
            if(root.has("data")) {
                out.data = new VoiceDataItem();
                if(parseDataItem(out.data, root)) {
                    if(out.data.result.has("url")) {
                        out.resultUrl = out.data.result.getString("url");
                    }
                    if(out.data.result.has("imgUrl")) {
                        out.resultImgUrl = out.data.result.getString("imgUrl");
                    }
                    if(out.data.result.has("ingredient")) {
                        out.resultIngredient = out.data.result.getString("ingredient");
                    }
                    if(out.data.result.has("accessory")) {
                        out.resultAccessory = out.data.result.getString("accessory");
                    }
                    if(out.data.result.has("source")) {
                        out.resultSource = out.data.result.getString("source");
                    }
                    if(out.data.result.has("cuisine")) {
                        out.resultCuisine = out.data.result.getString("cuisine");
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * TV parser: programme slots from semantic, including a "startTime" date-time object, then the
     * fields of the first data result.
     */
    public boolean parseTVItem(VoiceTVItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("tvName")) {
                        out.slotsTVName = out.semantic.slots.getString("tvName");
                    }
                    if(out.semantic.slots.has("programType")) {
                        out.slotsProgramType = out.semantic.slots.getString("programType");
                    }
                    if(out.semantic.slots.has("programName")) {
                        out.slotsProgramName = out.semantic.slots.getString("programName");
                    }
                    // The semantic startTime is a structured date-time object. The data result's
                    // startTime below is copied as a plain string into a different field.
                    if(out.semantic.slots.has("startTime")) {
                        out.slotsStartTime = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsStartTime,
                                out.semantic.slots.getJSONObject("startTime"));
                    }
                }
            }
            if(root.has("data")) {
                out.data = new VoiceDataItem();
                if(parseDataItem(out.data, root)) {
                    if(out.data.result.has("date")) {
                        out.resultDate = out.data.result.getString("date");
                    }
                    if(out.data.result.has("url")) {
                        out.resultUrl = out.data.result.getString("url");
                    }
                    if(out.data.result.has("tvName")) {
                        out.resultTVName = out.data.result.getString("tvName");
                    }
                    if(out.data.result.has("programName")) {
                        out.resultProgramName = out.data.result.getString("programName");
                    }
                    if(out.data.result.has("startTime")) {
                        out.resultStartTime = out.data.result.getString("startTime");
                    }
                    if(out.data.result.has("programType")) {
                        out.resultProgramType = out.data.result.getString("programType");
                    }
                    // isSatellite is the only boolean read in this class. getBoolean throws for a
                    // value it cannot read as a boolean, which ends the parse with false.
                    if(out.data.result.has("isSatellite")) {
                        out.resultIsSatellite = out.data.result.getBoolean("isSatellite");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Video parser that reads twelve string slots, season and episode among them, plus one
     * date-time object. The keys "keywords" and "tvchannel" map to slotsKeywords and
     * slotsTVchannel.
     */
    public boolean parseVideoItem(VoiceVideoItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("queryField")) {
                        out.slotsQueryField = out.semantic.slots.getString("queryField");
                    }
                    if(out.semantic.slots.has("channel")) {
                        out.slotsChannel = out.semantic.slots.getString("channel");
                    }
                    if(out.semantic.slots.has("keywords")) {
                        out.slotsKeywords = out.semantic.slots.getString("keywords");
                    }
                    if(out.semantic.slots.has("actor")) {
                        out.slotsActor = out.semantic.slots.getString("actor");
                    }
                    if(out.semantic.slots.has("director")) {
                        out.slotsDirector = out.semantic.slots.getString("director");
                    }
                    if(out.semantic.slots.has("country")) {
                        out.slotsCountry = out.semantic.slots.getString("country");
                    }
                    if(out.semantic.slots.has("videoCategory")) {
                        out.slotsVideoCategory = out.semantic.slots.getString("videoCategory");
                    }
                    if(out.semantic.slots.has("videoTag")) {
                        out.slotsVideoTag = out.semantic.slots.getString("videoTag");
                    }
                    if(out.semantic.slots.has("season")) {
                        out.slotsSeason = out.semantic.slots.getString("season");
                    }
                    if(out.semantic.slots.has("episode")) {
                        out.slotsEpisode = out.semantic.slots.getString("episode");
                    }
                    // The datetime object sits between the string slots, so a non-object value
                    // here throws and leaves tvchannel and popularity unread.
                    if(out.semantic.slots.has("datetime")) {
                        out.slotsDatetime = new VoiceDatetimeItem();
                        parseVoiceDatetime(out.slotsDatetime,
                                out.semantic.slots.getJSONObject("datetime"));
                    }
                    if(out.semantic.slots.has("tvchannel")) {
                        out.slotsTVchannel = out.semantic.slots.getString("tvchannel");
                    }
                    if(out.semantic.slots.has("popularity")) {
                        out.slotsPopularity = out.semantic.slots.getString("popularity");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Stock parser that copies the name, code, category and chartType strings.
     */
    public boolean parseStockItem(VoiceStockItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("name")) {
                        out.slotsName = out.semantic.slots.getString("name");
                    }
                    if(out.semantic.slots.has("code")) {
                        out.slotsCode = out.semantic.slots.getString("code");
                    }
                    if(out.semantic.slots.has("category")) {
                        out.slotsCategory = out.semantic.slots.getString("category");
                    }
                    if(out.semantic.slots.has("chartType")) {
                        out.slotsChartType = out.semantic.slots.getString("chartType");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Used for the baike, calc and datetime services. Reads only the basic fields and, when
     * present, the "answer" object, copying its type and text into flat fields. There is no try
     * block because both helpers catch their own JSON errors. As a result the method returns true
     * in every case, including a missing answer or an answer without text.
     */
    public boolean parseSimpleAnswerItem(VoiceSimpleAnswerItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        if(root.has("answer")) {
            out.answer = new VoiceAnswerItem();
            // The flat fields are copied only when parseAnswerItem succeeded. On failure
            // out.answer is still attached and may hold a type without text.
            if(parseAnswerItem(out.answer, root)) {
                out.answerType = out.answer.type;
                out.answerText = out.answer.text;
            }
        }
        return true;
    }

    /**
     * Web search parser that copies the keywords and channel strings.
     */
    public boolean parseWebsearchItem(VoiceWebsearchItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        boolean state = true;
        try {
            if(root.has("semantic")) {
                out.semantic = new VoiceSemanticItem();
                if(parseSemanticItem(out.semantic, root)) {
                    if(out.semantic.slots.has("keywords")) {
                        out.slotsKeywords = out.semantic.slots.getString("keywords");
                    }
                    if(out.semantic.slots.has("channel")) {
                        out.slotsChannel = out.semantic.slots.getString("channel");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * FAQ parser: like parseSimpleAnswerItem, but it also copies the four optional image and link
     * fields from the answer. Those keep whatever value VoiceAnswerItem starts with when their
     * keys are absent. Always returns true.
     */
    public boolean parseFaqItem(VoiceFaqItem out, JSONObject root) {
        parseBasicVoiceResult(out, root);
        if(root.has("answer")) {
            out.answer = new VoiceAnswerItem();
            if(parseAnswerItem(out.answer, root)) {
                out.answerType = out.answer.type;
                out.answerText = out.answer.text;
                out.answerImgUrl = out.answer.imgUrl;
                out.answerImgDesc = out.answer.imgDesc;
                out.answerUrl = out.answer.url;
                out.answerUrlDesc = out.answer.urlDesc;
            }
        }
        return true;
    }

    /**
     * Entry point: picks the item class from the "service" value, fills it, and returns it typed
     * as VoiceBasicItem for the caller to downcast. The booleans of the parse methods are dropped,
     * so a failure shows only as fields left unset. For example, {"service":"pm25"} with no rc
     * yields a VoiceWeatherItem with no basic field set, because rc is read first and its absence
     * stops that step.
     */
    public VoiceBasicItem dispatchItemByType(final JSONObject root) {
        String type = getResultType(root);
        VoiceBasicItem item = null;
        // The String switch matches service names exactly and case-sensitively. Unrecognised
        // names, and the empty string returned when "service" is missing, go to the default
        // branch.
        switch(type) {
            case "app":
                item = new VoiceAppItem();
                parseAppItem((VoiceAppItem)item, root);
                break;
            case "flight":
                item = new VoiceFlightItem();
                parseFlightItem((VoiceFlightItem)item, root);
                break;

            case "train":
                item = new VoiceTrainItem();
                parseTrainItem((VoiceTrainItem)item, root);
                break;

            case "restaurant":
                item = new VoiceRestaurantItem();
                parseRestaurantItem((VoiceRestaurantItem)item, root);
                break;

            case "hotel":
                item = new VoiceHotelItem();
                parseHotelItem((VoiceHotelItem)item, root);
                break;

            case "translation":
                item = new VoiceTranslationItem();
                parseTranslationItem((VoiceTranslationItem)item, root);
                break;

            // pm25 shares the weather item and parser, so both services produce the same item
            // class.
            case "weather":
            case "pm25":
                item = new VoiceWeatherItem();
                parseWeatherItem((VoiceWeatherItem)item, root);
                break;

            case "schedule":
                item = new VoiceScheduleItem();
                parseScheduleItem((VoiceScheduleItem)item, root);
                break;

            case "music":
                item = new VoiceMusicItem();
                parseMusicItem((VoiceMusicItem)item, root);
                break;

            case "radio":
                item = new VoiceRadioItem();
                parseRadioItem((VoiceRadioItem)item, root);
                break;

            case "message":
                item = new VoiceMessageItem();
                parseMessageItem((VoiceMessageItem)item, root);
                break;

            case "telephone":
                item = new VoiceTelephoneItem();
                parseTelephoneItem((VoiceTelephoneItem)item, root);
                break;

            case "map":
                item = new VoiceMapItem();
                parseMapItem((VoiceMapItem)item, root);
                break;

            case "website":
                item = new VoiceWebsiteItem();
                parseWebsiteItem((VoiceWebsiteItem)item, root);
                break;

            case "cookbook":
                item = new VoiceCookbookItem();
                parseCookbookItem((VoiceCookbookItem)item, root);
                break;

            case "tv":
                item = new VoiceTVItem();
                parseTVItem((VoiceTVItem)item, root);
                break;

            case "stock":
                item = new VoiceStockItem();
                parseStockItem((VoiceStockItem)item, root);
                break;

            case "video":
                item = new VoiceVideoItem();
                parseVideoItem((VoiceVideoItem) item, root);
                break;

            // baike, calc and datetime all produce a VoiceSimpleAnswerItem through the same
            // parser. The "datetime" service here is a top-level answer service, separate from the
            // date-time slot objects handled by parseVoiceDatetime.
            case "baike":
                item = new VoiceSimpleAnswerItem();
                parseSimpleAnswerItem((VoiceSimpleAnswerItem)item, root);
                break;
            case "calc":
                item = new VoiceSimpleAnswerItem();
                parseSimpleAnswerItem((VoiceSimpleAnswerItem)item, root);
                break;
            case "faq":
                item = new VoiceFaqItem();
                parseFaqItem((VoiceFaqItem)item, root);
                break;
            case "websearch":
                item = new VoiceWebsearchItem();
                parseWebsearchItem((VoiceWebsearchItem)item, root);
                break;
            case "datetime":
                item = new VoiceSimpleAnswerItem();
                parseSimpleAnswerItem((VoiceSimpleAnswerItem)item, root);
                break;
            case "fitness":
                item = new VoiceFitnessItem();
                parseFitnessItem((VoiceFitnessItem)item, root);
                break;
            // Unknown services still get the shared basic fields, so callers can read service and
            // responseCode even for types this parser does not model.
            default:
                item = new VoiceBasicItem();
                parseBasicVoiceResult(item, root);
                break;

        }
        // Never null, because every branch assigns a new item; the parser keeps no reference to
        // it.
        return item;
    }
}
