/*
 * Turns ad lifecycle events into numeric event ids and sends them with a parameter payload. The
 * constructor fixes three things: the ad unit, whether ids are taken at mediation or provider
 * level, and an optional source of extra parameters. It also picks the dispatcher k from the ad
 * unit and fills four tables, one per ad unit, that map each event to a pair of ids. A report goes
 * through a(event, data) or a(event, data, timestamp). The private lookup selects the table by ad
 * unit and the id by source type, and the event is dropped when the result is the h marker.
 * Otherwise caller data is merged over the extra parameters into a JSON object, which is passed to
 * k.b with the id and timestamp.
 */
package com.ironsource.mediationsdk.adunit.b;

import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each instance is bound to one ad unit and one source type for its whole life, since i and j are
 * final, so each combination needs its own instance.
 */
public final class d {

    // Marks an event that is not reported for an ad unit or source
    public final int h = -1;

    /**
     * Optional source of per-event parameters that may be null, in which case only caller data is
     * sent. The field is not final, so reassigning it changes what the next report merges in.
     */
    public c a;
    /**
     * Destination for every built event, chosen once in the constructor from the ad unit and never
     * switched afterwards by this class.
     */
    public com.ironsource.mediationsdk.events.b k;

    /**
     * Decides which of the four tables the lookup reads. An ad unit with no table, such as
     * OFFERWALL, makes every lookup return h, so nothing is reported for it.
     */
    public final IronSource.AD_UNIT i;

    /**
     * Picks the first or second id of each pair. Inside this class the simple name b means the
     * nested enum, not the package's event type of the same name, which is why events are always
     * written with their full name.
     */
    public final b j;
    /**
     * Events missing from a table and pairs holding h both end in no report, so an event is
     * silenced for one ad unit or source either by leaving it out or by storing h.
     */
    public Map<com.ironsource.mediationsdk.adunit.b.b, a> l;
    public Map<com.ironsource.mediationsdk.adunit.b.b, a> m;
    public Map<com.ironsource.mediationsdk.adunit.b.b, a> n;
    public Map<com.ironsource.mediationsdk.adunit.b.b, a> o;

    public g b_3;
    public h c;

    public i d;
    public e e;
    /**
     * The type is written in full because the simple name a inside this class resolves to the
     * nested id-pair class a.
     */
    public com.ironsource.mediationsdk.adunit.b.a f;
    public j g;

    /**
     * adUnit must be non-null: equals is called on it directly, so a null throws
     * NullPointerException before any table is built. sourceType and extraDataProvider may be
     * null; the lookup and report methods handle each case.
     */
    public d(IronSource.AD_UNIT adUnit, b sourceType, c extraDataProvider) {
        this.i = adUnit;
        this.j = sourceType;
        this.a = extraDataProvider;

        // REWARDED_VIDEO and OFFERWALL share one dispatcher and every other unit gets the other.
        // OFFERWALL has no table below, so its events resolve to h and never reach k.
        if (adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL)) {
            k = com.ironsource.mediationsdk.events.i.d();
        } else {
            k = com.ironsource.mediationsdk.events.e.d();
        }

        // Interstitial event ids: (mediation id, provider id)
        this.l = new HashMap<>();
        // INIT_STARTED has only a mediation-side id, so an instance whose source is PROVIDER looks
        // up h and reports nothing for it.
        l.put(com.ironsource.mediationsdk.adunit.b.b.INIT_STARTED, new a(82312, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INIT_ENDED, new a(82313, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.SESSION_CAPPED, new a(h, 2401));
        l.put(com.ironsource.mediationsdk.adunit.b.b.PLACEMENT_CAPPED, new a(2400, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST, new a(2000, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_SUCCESS, new a(2301, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_FAILED, new a(2300, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST_WATERFALL, new a(2310, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_RESULT_WATERFALL, new a(2311, h));
        // INIT_SUCCESS and INIT_FAILED are present but hold h on both sides, so they are silenced
        // for either source, the same as an absent key.
        l.put(com.ironsource.mediationsdk.adunit.b.b.INIT_SUCCESS, new a(h, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INIT_FAILED, new a(h, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD_SUCCESS, new a(h, 2202));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AD_OPENED, new a(h, 2005));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLOSED, new a(h, 2204));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLICKED, new a(h, 2006));
        // Example: an interstitial instance with source MEDIATION resolves LOAD_AD to 2001, and
        // one with source PROVIDER resolves it to 2002.
        l.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD, new a(2001, 2002));
        l.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_SUCCESS, new a(2004, 2003));
        l.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED_WITH_REASON, new a(2110, 2200));
        l.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_NO_FILL, new a(h, 2213));
        l.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD, new a(2100, 2201));
        l.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD_FAILED, new a(2111, 2203));
        l.put(com.ironsource.mediationsdk.adunit.b.b.AD_UNIT_CAPPED, new a(2303, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKEN, new a(2320, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_COMPLETED, new a(2321, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_FAILED, new a(2322, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN, new a(2020, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_SUCCESS, new a(2021, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_FAILED, new a(2022, h));
        l.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a(2023, h));
        // Troubleshooting pairs carry the same id on both sides, so they are reported the same way
        // whatever the instance's source type.
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a(82040, 82040));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a(82041, 82041));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a(82050, 82050));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a(82051, 82051));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a(82060, 82060));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a(82061, 82061));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a(82070, 82070));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a(82071, 82071));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new a(82074, 82074));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_CLOSED, new a(82075, 82075));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a(82073, 82073));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_INTERNAL_ERROR, new a(82072, 82072));
        // 88001 appears unchanged in all four tables and 88002 in three of them, so for these
        // events the id alone does not tell the ad units apart.
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a(88001, 88001));
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a(88002, 88002));
        // Unlike the other troubleshooting entries, the notification error has no provider id, so
        // provider-sourced instances drop it.
        l.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_NOTIFICATION_ERROR, new a(82317, h));

        // Rewarded video event ids
        this.m = new HashMap<>();
        m.put(com.ironsource.mediationsdk.adunit.b.b.INIT_STARTED, new a(81312, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INIT_ENDED, new a(81313, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.SESSION_CAPPED, new a(h, 1401));
        m.put(com.ironsource.mediationsdk.adunit.b.b.PLACEMENT_CAPPED, new a(1400, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST, new a(1300, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_SUCCESS, new a(1302, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_FAILED, new a(1301, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST_WATERFALL, new a(1310, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_RESULT_WATERFALL, new a(1311, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INIT_SUCCESS, new a(h, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INIT_FAILED, new a(h, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_VISIBLE, new a(h, 1206));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_OPENED, new a(h, 1005));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLOSED, new a(h, 1203));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_STARTED, new a(h, 1204));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_ENDED, new a(h, 1205));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLICKED, new a(h, 1006));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_REWARDED, new a(h, 1010));
        // Availability changes appear only in the rewarded video table, so every other ad unit
        // resolves them to h.
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_AVAILABILITY_CHANGED_TRUE, new a(1111, 1207));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_AVAILABILITY_CHANGED_FALSE, new a(1112, 1208));
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD, new a(1000, 1001));
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_SUCCESS, new a(1003, 1002));
        // LOAD_AD_FAILED is listed only in this table and only on the provider side.
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED, new a(h, 1200));
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED_WITH_REASON, new a(1220, 1212));
        m.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_NO_FILL, new a(h, 1213));
        m.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD, new a(1100, 1201));
        m.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD_CHANCE, new a(h, 1209));
        m.put(com.ironsource.mediationsdk.adunit.b.b.SHOW_AD_FAILED, new a(1113, 1202));
        m.put(com.ironsource.mediationsdk.adunit.b.b.AD_UNIT_CAPPED, new a(1303, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKEN, new a(1320, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_COMPLETED, new a(1321, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_FAILED, new a(1322, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN, new a(1020, h));
        // Unlike the interstitial table, the per-instance token results here carry an id for both
        // sources, while INSTANCE_COLLECT_TOKEN itself stays mediation-only.
        m.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_SUCCESS, new a(1021, 1021));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_FAILED, new a(1022, 1022));
        m.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a(1023, 1023));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a(81040, 81040));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a(81041, 81041));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a(81050, 81050));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a(81051, 81051));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a(81060, 81060));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a(81061, 81061));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a(81070, 81070));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a(81071, 81071));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new a(81074, 81074));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a(81073, 81073));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_CLOSED, new a(81075, 81075));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_LOAD_FAILED, new a(81001, 81001));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_INTERNAL_ERROR, new a(81072, 81072));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a(88001, 88001));
        // The waterfall overhead and ad expired entries exist only in the rewarded video table.
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOTING_WATERFALL_OVERHEAD, new a(81318, 81318));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_NOTIFICATION_ERROR, new a(81317, h));
        m.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_AD_EXPIRED, new a(81323, 81323));

        // Banner event ids
        this.n = new HashMap<>();
        // The banner table has no SESSION_CAPPED entry, so that event resolves to h for banners.
        n.put(com.ironsource.mediationsdk.adunit.b.b.INIT_STARTED, new a(83312, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INIT_ENDED, new a(83313, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.PLACEMENT_CAPPED, new a(3400, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST, new a(3500, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_SUCCESS, new a(3502, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_FAILED, new a(3501, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST_WATERFALL, new a(3510, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_RESULT_WATERFALL, new a(3511, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INIT_SUCCESS, new a(h, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INIT_FAILED, new a(h, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_OPENED, new a(3119, 3009));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLICKED, new a(3112, 3008));
        n.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD, new a(3001, 3002));
        // Reload events have ids separate from the load ones: with source MEDIATION, RELOAD_AD
        // gives 3011 while LOAD_AD gives 3001.
        n.put(com.ironsource.mediationsdk.adunit.b.b.RELOAD_AD, new a(3011, 3012));
        n.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_SUCCESS, new a(3110, 3005));
        n.put(com.ironsource.mediationsdk.adunit.b.b.RELOAD_AD_SUCCESS, new a(3116, 3015));
        n.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED_WITH_REASON, new a(3111, 3300));
        n.put(com.ironsource.mediationsdk.adunit.b.b.RELOAD_AD_FAILED_WITH_REASON, new a(3201, 3301));
        n.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_NO_FILL, new a(h, 3306));
        n.put(com.ironsource.mediationsdk.adunit.b.b.RELOAD_AD_NO_FILL, new a(h, 3307));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_UNIT_CAPPED, new a(3506, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKEN, new a(3520, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_COMPLETED, new a(3521, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_FAILED, new a(3522, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN, new a(3020, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_SUCCESS, new a(3021, 3021));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_FAILED, new a(3022, 3022));
        n.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a(3023, 3023));
        // DESTROY_AD exists only in the banner and native tables. SKIP_RELOAD_AD on the next line
        // is mediation-only.
        n.put(com.ironsource.mediationsdk.adunit.b.b.DESTROY_AD, new a(3100, 3305));
        n.put(com.ironsource.mediationsdk.adunit.b.b.SKIP_RELOAD_AD, new a(3200, h));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_LEFT_APPLICATION, new a(3115, 3304));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_PRESENT_SCREEN, new a(3113, 3302));
        n.put(com.ironsource.mediationsdk.adunit.b.b.AD_DISMISS_SCREEN, new a(3114, 3303));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a(83040, 83040));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a(83041, 83041));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a(83050, 83050));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a(83051, 83051));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a(83060, 83060));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a(83061, 83061));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a(83070, 83070));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a(83071, 83071));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS, new a(83074, 83074));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED, new a(83075, 83075));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a(83073, 83073));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_OPENED, new a(83076, 83076));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_INTERNAL_ERROR, new a(83072, 83072));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a(88001, 88001));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a(88002, 88002));
        n.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_NOTIFICATION_ERROR, new a(83317, h));

        // Native ad event ids
        this.o = new HashMap<>();
        // The native table follows the banner layout, for example LOAD_AD is 4001/4002 here
        // against 3001/3002 there. It has no reload, screen, left-application or unexpected-reload
        // entries.
        o.put(com.ironsource.mediationsdk.adunit.b.b.INIT_STARTED, new a(84312, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INIT_ENDED, new a(84313, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.PLACEMENT_CAPPED, new a(4400, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST, new a(4500, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_SUCCESS, new a(4502, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_FAILED, new a(4501, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_REQUEST_WATERFALL, new a(4510, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AUCTION_RESULT_WATERFALL, new a(4511, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INIT_SUCCESS, new a(h, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INIT_FAILED, new a(h, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AD_OPENED, new a(4119, 4009));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AD_CLICKED, new a(4112, 4008));
        o.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD, new a(4001, 4002));
        o.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_SUCCESS, new a(4110, 4005));
        o.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_FAILED_WITH_REASON, new a(4111, 4300));
        o.put(com.ironsource.mediationsdk.adunit.b.b.LOAD_AD_NO_FILL, new a(h, 4306));
        o.put(com.ironsource.mediationsdk.adunit.b.b.AD_UNIT_CAPPED, new a(4506, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKEN, new a(4520, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_COMPLETED, new a(4521, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.COLLECT_TOKENS_FAILED, new a(4522, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN, new a(4020, h));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_SUCCESS, new a(4021, 4021));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_FAILED, new a(4022, 4022));
        o.put(com.ironsource.mediationsdk.adunit.b.b.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new a(4023, 4023));
        o.put(com.ironsource.mediationsdk.adunit.b.b.DESTROY_AD, new a(4100, 4305));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new a(84040, 84040));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_BIDDING_DATA_MISSING, new a(84041, 84041));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new a(84050, 84050));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new a(84051, 84051));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new a(84060, 84060));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new a(84061, 84061));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new a(84070, 84070));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new a(84071, 84071));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new a(84073, 84073));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_UNEXPECTED_OPENED, new a(84076, 84076));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_INTERNAL_ERROR, new a(84072, 84072));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new a(88001, 88001));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new a(88002, 88002));
        o.put(com.ironsource.mediationsdk.adunit.b.b.TROUBLESHOOT_NOTIFICATION_ERROR, new a(84317, h));

        // The helpers are created last, so each receives this after all four tables and k are
        // assigned. The field e shares its name with its type e; Java keeps field names and type
        // names apart, so the assignment resolves.
        b_3 = new g(this);
        c = new h(this);
        d = new i(this);
        e = new e(this);
        f = new com.ironsource.mediationsdk.adunit.b.a(this);
        g = new j(this);
    }

    // Pair of event ids: one for mediation-level events, one for provider-level events
    public static final class a {
        /**
         * Id returned when the source is MEDIATION.
         */
        public final int a;
        /**
         * Id returned for any other source value, including PROVIDER and null.
         */
        public final int b_3;

        public a(int mediationCode, int providerCode) {
            this.a = mediationCode;
            this.b_3 = providerCode;
        }

        /**
         * The constant is put first in the equals call, so a null sourceType does not throw and
         * falls through to b_3. For example, new a(2001, 2002).a(null) returns 2002.
         */
        public final int a(b sourceType) {
            if (b.MEDIATION.equals(sourceType)) {
                return a;
            }

            return b_3;
        }
    }

    /**
     * Only MEDIATION is tested by name; PROVIDER, the one other constant, takes the provider id.
     */
    public enum b {
        MEDIATION,
        PROVIDER
    }

    // Looks up the event id for this ad unit and source; -1 when the event is not reported
    private int a(com.ironsource.mediationsdk.adunit.b.b event) {
        // Comparing from the constant side lets a null ad unit skip every branch and return h
        // instead of throwing. containsKey is checked before get, so an absent event returns h
        // rather than dereferencing null.
        try {
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(i)) {
                if (l.containsKey(event)) {
                    return l.get(event).a(j);
                }
            } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(i)) {
                if (m.containsKey(event)) {
                    return m.get(event).a(j);
                }
            } else if (IronSource.AD_UNIT.BANNER.equals(i)) {
                if (n.containsKey(event)) {
                    return n.get(event).a(j);
                }
            } else if (IronSource.AD_UNIT.NATIVE_AD.equals(i)) {
                if (o.containsKey(event)) {
                    return o.get(event).a(j);
                }
            }
        } catch (Exception e) {
            // The failure is only printed; the caller receives h and drops the event instead of
            // seeing the exception.
            e.printStackTrace();
        }

        // Reached for an ad unit without a table, an event absent from the selected table, or a
        // caught exception. A stored pair holding h returns h from inside its branch instead.
        return h;
    }

    /**
     * Convenience overload that stamps the event with the current wall-clock time in milliseconds.
     */
    public final void a(com.ironsource.mediationsdk.adunit.b.b event, Map<String, Object> eventData) {
      a(event, eventData, System.currentTimeMillis());
    }

    /**
     * The timestamp is used exactly as given, so callers may pass a time recorded earlier than the
     * call.
     */
    public final void a(com.ironsource.mediationsdk.adunit.b.b event, Map<String, Object> eventData, long timestamp) {

        int code = a(event);

        // The early return means unreported events build no map, do no JSON work and never reach
        // k.
        if (h == code) {
            return;
        }

        // A fresh map on every call, so the merges below write into neither the caller's map nor
        // the map from the parameter source.
        Map<String, Object> params = new HashMap<>();

        // Copied to a local so the null check and the call use the same reference even if the
        // field is reassigned in between.
        c extraDataProvider = a;
        if (extraDataProvider != null) {
            // Extra parameters go in first so caller entries added next override them on duplicate
            // keys. putAll throws NullPointerException if the returned map is null.
            params.putAll(extraDataProvider.a(event));
        }

        // Null or empty caller data is skipped, and with both sources empty the event is still
        // sent with an empty JSON object. Example: extra {"x":1} and caller {"x":2} give {"x":2}.
        if (eventData != null && !eventData.isEmpty()) {
            params.putAll(eventData);
        }

        // The merged map becomes a JSONObject here and is paired with the looked-up id and the
        // timestamp.
        com.ironsource.environment.c.a environmentEvent =
                new com.ironsource.environment.c.a(code, timestamp, new JSONObject(params));

        // Handing the event to k is the final step; this class keeps no record of events it has
        // sent.
        k.b(environmentEvent);
    }
}
