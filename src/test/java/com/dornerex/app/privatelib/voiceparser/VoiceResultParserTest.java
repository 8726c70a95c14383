package com.dornerex.app.privatelib.voiceparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceAppItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceBasicItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceSimpleAnswerItem;
import com.dornerex.app.privatelib.voiceparser.voicemodel.VoiceWeatherItem;

import org.json.JSONObject;
import org.junit.Test;

public class VoiceResultParserTest {

    private static VoiceBasicItem dispatch(String json) throws Exception {
        return VoiceResultParser.getInstance().dispatchItemByType(new JSONObject(json));
    }

    @Test
    public void eachServiceGetsItsItemAndAMalformedResultOnlyWhatPrecedesTheFault() throws Exception {
        VoiceWeatherItem weather = (VoiceWeatherItem) dispatch("{\"rc\":0,\"text\":\"明天杭州天气怎么样\","
                + "\"service\":\"weather\",\"operation\":\"QUERY\",\"semantic\":{\"slots\":{"
                + "\"location\":{\"type\":\"LOC_BASIC\",\"city\":\"杭州市\"},"
                + "\"datetime\":{\"type\":\"DT_BASIC\",\"date\":\"2024-03-02\"}}}}");
        assertEquals("明天杭州天气怎么样", weather.text);
        assertEquals("杭州市", weather.slotsLocation.city);
        assertEquals("2024-03-02", weather.slotsDatetime.date);

        VoiceSimpleAnswerItem calc = (VoiceSimpleAnswerItem) dispatch("{\"rc\":0,\"text\":\"三加四\","
                + "\"service\":\"calc\",\"operation\":\"ANSWER\",\"answer\":{\"type\":\"T\",\"text\":\"7\"}}");
        assertEquals("三加四", calc.text);
        assertEquals("7", calc.answerText);

        // an rc that is no number stops the read of the common fields at the first
        VoiceWeatherItem badCode = (VoiceWeatherItem) dispatch("{\"rc\":\"ok\",\"text\":\"天气\","
                + "\"service\":\"weather\",\"operation\":\"QUERY\"}");
        assertNull(badCode.text);
        assertNull(badCode.service);
    }

    @Test
    public void anAppItemKeepsCategoryAndKeywordApartAndSurvivesSerialization() throws Exception {
        VoiceAppItem app = (VoiceAppItem) dispatch("{\"rc\":0,\"text\":\"搜索游戏里的跑酷\",\"service\":\"app\","
                + "\"operation\":\"SEARCH\",\"semantic\":{\"slots\":{\"category\":\"游戏\",\"keyword\":\"跑酷\"}}}");
        assertEquals("游戏", app.slotsCategory);
        assertEquals("跑酷", app.slotsKeyword);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(app);
        }
        VoiceAppItem copy = (VoiceAppItem) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("跑酷", copy.semantic.slots.getString("keyword"));
        assertEquals("跑酷", copy.slotsKeyword);
    }
}
