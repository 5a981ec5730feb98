/*
 * Supplies a built-in catalogue of internet radio stations as Station objects, each holding a
 * display title, a place label and a stream address. The single static method builds a new list on
 * every call and appends the entries in a fixed order, so a station's position in the list follows
 * the sequence written here. Every entry goes through the three-argument Station constructor,
 * which leaves id null and favourite false.
 */
package com.pelratra.common.database.model;

import java.util.ArrayList;

public class DefaultData {
    /**
     * Returns a newly allocated mutable list of 42 stations. Nothing is cached or shared between
     * calls, so a caller may add, remove or reorder entries without affecting the list a later
     * call returns.
     */
    public static ArrayList<Station> getDefaultData() {
        // The order of the add calls below sets each station's index: the first entry lands at
        // index 0 and the last at index 41.
        ArrayList<Station> stationList = new ArrayList<>();

        // The middle argument is a place name, and the three-argument constructor stores it in the
        // genre field, so for this entry genre reads as the town.
        stationList.add(new Station("Mello FM:88", "Montego Bay", "http://peridot.streamguys.com:5660/live"));
        stationList.add(new Station("RJR 94 FM", "Kingston", "http://ample-zeno-10.radiojar.com/rxzm1y9gwuquv"));
        stationList.add(new Station("Love 101 FM", "Kingston", "http://ample-zeno-03.radiojar.com/webzstrtpy5tv"));
        stationList.add(new Station("ZIP 103 FM", "Kingston", "http://node-29.zeno.fm/c0ytcn43vxquv"));
        stationList.add(new Station("Nationwide 90 FM", "Kingston", "http://ample-zeno-16.radiojar.com/t0y1zcfzduquv"));
        stationList.add(new Station("Stylz FM 96.1", "Kingston", "http://ice6.securenetsystems.net/STYLZFM"));
        stationList.add(new Station("Power 106 FM", "Kingston", "http://node-05.zeno.fm/kke12ee08wquv"));
        stationList.add(new Station("TBC Radio 88.5", "Kingston", "http://34.83.211.194/tbcradio-tbcradioaac-ibc1"));
        stationList.add(new Station("Jamaican Roots Radio", "Kingston", "http://node-06.zeno.fm/bfkd9wv4p0quv"));
        stationList.add(new Station("HITZ92FM ", "Kingston", "http://node-12.zeno.fm/mbng1nnyxrquv"));
        stationList.add(new Station("Gospel FM Jamaica", "Kingston", "http://node-12.zeno.fm/uqhtg9u0aceuv"));
        stationList.add(new Station("UFDV Radio", "Kingston", "http://104.194.9.142:8031/live"));
        // Sources mix http and https schemes and are stored exactly as written, with no parsing or
        // validation here, so whatever plays them receives the string unchanged.
        stationList.add(new Station("Reggae 141", "U.S.A.", "http://hestia2.cdnstream.com/1301_128"));
        stationList.add(new Station("NCU FM", "Mandeville", "http://ample-zeno-10.radiojar.com/n8fydg9gwuquv"));
        stationList.add(new Station("Blitz Radio 2000", "Kingston", "http://198.27.80.205:5080/stream"));
        stationList.add(new Station("NewsTalk 93FM", "Mona", "http://node-18.zeno.fm/4bmfzbcfmxmtv"));
        stationList.add(new Station("Five Star FM Radio", "Kingston", "http://46.105.124.120:8132/stream"));
        stationList.add(new Station("Praise Hymn Radio", "Savanna la Mar", "http://s2.voscast.com:8916/;"));
        stationList.add(new Station("Gospel JA fm", "Kingston", "http://50.7.68.250:9612/stream"));
        stationList.add(new Station("KLAS Sports Radio", "Kingston", "http://node-12.zeno.fm/4uw093pbyvduv"));
        stationList.add(new Station("SunCity 104.9 FM", "Kingston", "http://streams.suncityradio.fm:8000/;"));
        stationList.add(new Station("Fame 95 FM", "Kingston", "http://node-01.zeno.fm/1p1xshe85wquv"));
        stationList.add(new Station("Fyah 105 FM", "Kingston", "http://live.str3am.com:9210/live2"));
        stationList.add(new Station("Rebelradiolink", "Kingston", "https://streamer.radio.co/s830ce6f36/listen"));
        stationList.add(new Station("Talk Jamaica Radio", "Kingston", "https://stream.radio.co/s865966bbf/listen"));
        // Place labels are free text at mixed granularity, from towns to countries, because the
        // constructor copies them without checking.
        stationList.add(new Station("108.9 Jamaica HD Radio", "United States", "http://janus.shoutca.st:8139/stream"));
        stationList.add(new Station("Jammin Vibez Radio - 24/7", "Canada", "http://158.69.227.214:8700/stream.mp3"));
        stationList.add(new Station("Rádio Reggae 10", "Brazil", "http://streaming14.hstbr.net:8130/live"));
        stationList.add(new Station("Radio PONdENDS", "Kingston", "http://198.178.123.20:7000/stream/1/"));
        stationList.add(new Station("Mega Jamz 98 FM", "Kingston", "https://ice1.securenetsystems.net/DEMOSTN"));
        stationList.add(new Station("GGFM","Discovery Bay","http://usa14.fastcast4u.com:5192/stream/1/"));
        stationList.add(new Station("Vibes Link FM","U.S.A.","http://ca3.rcast.net:8050/stream/1/"));
        stationList.add(new Station("Culture Mixx Radio","U.S.A.","https://edge.mixlr.com/channel/euckm"));
        stationList.add(new Station("Reggae141","Saint Vincent","http://hestia2.cdnstream.com/1301_128"));
        stationList.add(new Station("Raggakings Radio","Germany","http://stream.raggakings.net:8000/;"));
        stationList.add(new Station("Joint Radio Reggae","Tel Aviv","http://star.jointil.net/proxy/jrn_reggae?mp=/stream"));
        stationList.add(new Station("Mashup Reggae Radio","Orlando","http://edge2-a.exa.live365.net/a00564"));
        stationList.add(new Station("Dancehall Link","Orlando","http://streamer.radio.co/s037e0fa4f/listen"));
        stationList.add(new Station("Roots Reggae Radio","Toronto","http://usa11.fastcast4u.com/proxy/rootsreggaehub?mp=/1"));
        stationList.add(new Station("CvsRadio1","Orange","http://s8.voscast.com:9128/;"));
        stationList.add(new Station("Kool 97 FM","Kingston","http://72.27.221.23:8000/stream.mp3"));
        stationList.add(new Station("Jaradio Jamaica","Kingston","http://209.126.108.37:8575/listen.mp3"));


        // No entry is given an id, so each returned station's id is still null unless something
        // sets it later.
        return stationList;
    }
}
