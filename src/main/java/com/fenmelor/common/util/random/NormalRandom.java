/*
 * Draws integers from min to max whose spread follows a normal curve fitted to a binomial with N =
 * max - min + 1 trials and success chance p. A shared static table of cumulative probabilities,
 * read by probability(), holds one entry per hundredth of a z value, and its negative keys are
 * built from the positive ones. The constructor derives the centre lamda and the spread sigme.
 * init() then turns the curve into one mass per integer, and adjust() normalises those masses into
 * a TreeMap of running totals. random() matches a uniform draw against those totals with
 * ceilingEntry, so it relies on the map being filled during construction.
 */
package com.fenmelor.common.util.random;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 正太分布随机数
 *
 */
        public class NormalRandom implements BinomialRandom {
    /**
     * Shared by every instance and filled once in the static block. Keys are z times 100, so key
     * 150 holds the entry for z = 1.50, and keys run from -350 to 350 after mirroring.
     */
    private static HashMap<Integer, Double> PROBABILITY_MAP = new HashMap<Integer, Double>();
    /**
     * Inclusive lower bound of drawn values. Index i of the mass array in init() stands for min +
     * i.
     */
    private int min;
    /**
     * Inclusive upper bound. getN() counts the integers from min to max, so 3..7 gives 5.
     */
    private int max;
    /**
     * Centre of the fitted curve, N * p + min, from which every z value is measured. It is also
     * what random() falls back to.
     */
    private double lamda;
    /**
     * Spread of the fitted curve, sqrt(N * p * (1 - p)). z values are divided by it, so a p of 0
     * or 1 makes it zero and the z values stop being finite numbers.
     */
    private double sigme;
    private double p;

    static {
        // Positive half of the table, one entry per 0.01 step of z from key 0 to key 350. The
        // entries ascend, which keeps the differences taken in init() from going negative.
        PROBABILITY_MAP.put(0, 0.5);
        PROBABILITY_MAP.put(1, 0.503989356);
        PROBABILITY_MAP.put(2, 0.507978314);
        PROBABILITY_MAP.put(3, 0.511966473);
        PROBABILITY_MAP.put(4, 0.515953437);
        PROBABILITY_MAP.put(5, 0.519938806);
        PROBABILITY_MAP.put(6, 0.523922183);
        PROBABILITY_MAP.put(7, 0.52790317);
        PROBABILITY_MAP.put(8, 0.531881372);
        PROBABILITY_MAP.put(9, 0.535856393);
        PROBABILITY_MAP.put(10, 0.539827837);
        PROBABILITY_MAP.put(11, 0.543795313);
        PROBABILITY_MAP.put(12, 0.547758426);
        PROBABILITY_MAP.put(13, 0.551716787);
        PROBABILITY_MAP.put(14, 0.555670005);
        PROBABILITY_MAP.put(15, 0.559617692);
        PROBABILITY_MAP.put(16, 0.563559463);
        PROBABILITY_MAP.put(17, 0.567494932);
        PROBABILITY_MAP.put(18, 0.571423716);
        PROBABILITY_MAP.put(19, 0.575345435);
        PROBABILITY_MAP.put(20, 0.579259709);
        PROBABILITY_MAP.put(21, 0.583166163);
        PROBABILITY_MAP.put(22, 0.587064423);
        PROBABILITY_MAP.put(23, 0.590954115);
        PROBABILITY_MAP.put(24, 0.594834872);
        PROBABILITY_MAP.put(25, 0.598706326);
        PROBABILITY_MAP.put(26, 0.602568113);
        PROBABILITY_MAP.put(27, 0.606419873);
        PROBABILITY_MAP.put(28, 0.610261248);
        PROBABILITY_MAP.put(29, 0.614091881);
        PROBABILITY_MAP.put(30, 0.617911422);
        PROBABILITY_MAP.put(31, 0.621719522);
        PROBABILITY_MAP.put(32, 0.625515835);
        PROBABILITY_MAP.put(33, 0.629300019);
        PROBABILITY_MAP.put(34, 0.633071736);
        PROBABILITY_MAP.put(35, 0.636830651);
        PROBABILITY_MAP.put(36, 0.640576433);
        PROBABILITY_MAP.put(37, 0.644308755);
        PROBABILITY_MAP.put(38, 0.648027292);
        PROBABILITY_MAP.put(39, 0.651731727);
        PROBABILITY_MAP.put(40, 0.655421742);
        PROBABILITY_MAP.put(41, 0.659097026);
        PROBABILITY_MAP.put(42, 0.662757273);
        PROBABILITY_MAP.put(43, 0.666402179);
        PROBABILITY_MAP.put(44, 0.670031446);
        PROBABILITY_MAP.put(45, 0.67364478);
        PROBABILITY_MAP.put(46, 0.67724189);
        PROBABILITY_MAP.put(47, 0.680822491);
        PROBABILITY_MAP.put(48, 0.684386303);
        PROBABILITY_MAP.put(49, 0.687933051);
        PROBABILITY_MAP.put(50, 0.691462461);
        PROBABILITY_MAP.put(51, 0.694974269);
        PROBABILITY_MAP.put(52, 0.698468212);
        PROBABILITY_MAP.put(53, 0.701944035);
        PROBABILITY_MAP.put(54, 0.705401484);
        PROBABILITY_MAP.put(55, 0.708840313);
        PROBABILITY_MAP.put(56, 0.712260281);
        PROBABILITY_MAP.put(57, 0.715661151);
        PROBABILITY_MAP.put(58, 0.719042691);
        PROBABILITY_MAP.put(59, 0.722404675);
        PROBABILITY_MAP.put(60, 0.725746882);
        PROBABILITY_MAP.put(61, 0.729069096);
        PROBABILITY_MAP.put(62, 0.732371107);
        PROBABILITY_MAP.put(63, 0.735652708);
        PROBABILITY_MAP.put(64, 0.7389137);
        PROBABILITY_MAP.put(65, 0.742153889);
        PROBABILITY_MAP.put(66, 0.745373085);
        PROBABILITY_MAP.put(67, 0.748571105);
        PROBABILITY_MAP.put(68, 0.75174777);
        PROBABILITY_MAP.put(69, 0.754902906);
        PROBABILITY_MAP.put(70, 0.758036348);
        PROBABILITY_MAP.put(71, 0.761147932);
        PROBABILITY_MAP.put(72, 0.764237502);
        PROBABILITY_MAP.put(73, 0.767304908);
        PROBABILITY_MAP.put(74, 0.770350003);
        PROBABILITY_MAP.put(75, 0.773372648);
        PROBABILITY_MAP.put(76, 0.776372708);
        PROBABILITY_MAP.put(77, 0.779350054);
        PROBABILITY_MAP.put(78, 0.782304562);
        PROBABILITY_MAP.put(79, 0.785236116);
        PROBABILITY_MAP.put(80, 0.788144601);
        PROBABILITY_MAP.put(81, 0.791029912);
        PROBABILITY_MAP.put(82, 0.793891946);
        PROBABILITY_MAP.put(83, 0.796730608);
        PROBABILITY_MAP.put(84, 0.799545807);
        PROBABILITY_MAP.put(85, 0.802337457);
        PROBABILITY_MAP.put(86, 0.805105479);
        PROBABILITY_MAP.put(87, 0.807849798);
        PROBABILITY_MAP.put(88, 0.810570345);
        PROBABILITY_MAP.put(89, 0.813267057);
        PROBABILITY_MAP.put(90, 0.815939875);
        PROBABILITY_MAP.put(91, 0.818588745);
        PROBABILITY_MAP.put(92, 0.82121362);
        PROBABILITY_MAP.put(93, 0.823814458);
        PROBABILITY_MAP.put(94, 0.82639122);
        PROBABILITY_MAP.put(95, 0.828943874);
        PROBABILITY_MAP.put(96, 0.831472393);
        PROBABILITY_MAP.put(97, 0.833976754);
        PROBABILITY_MAP.put(98, 0.836456941);
        PROBABILITY_MAP.put(99, 0.83891294);
        PROBABILITY_MAP.put(100, 0.841344746);
        PROBABILITY_MAP.put(101, 0.843752355);
        PROBABILITY_MAP.put(102, 0.84613577);
        PROBABILITY_MAP.put(103, 0.848494997);
        PROBABILITY_MAP.put(104, 0.85083005);
        PROBABILITY_MAP.put(105, 0.853140944);
        PROBABILITY_MAP.put(106, 0.8554277);
        PROBABILITY_MAP.put(107, 0.857690346);
        PROBABILITY_MAP.put(108, 0.85992891);
        PROBABILITY_MAP.put(109, 0.862143428);
        PROBABILITY_MAP.put(110, 0.864333939);
        PROBABILITY_MAP.put(111, 0.866500487);
        PROBABILITY_MAP.put(112, 0.868643119);
        PROBABILITY_MAP.put(113, 0.870761888);
        PROBABILITY_MAP.put(114, 0.872856849);
        PROBABILITY_MAP.put(115, 0.874928064);
        PROBABILITY_MAP.put(116, 0.876975597);
        PROBABILITY_MAP.put(117, 0.878999516);
        PROBABILITY_MAP.put(118, 0.880999893);
        PROBABILITY_MAP.put(119, 0.882976804);
        PROBABILITY_MAP.put(120, 0.88493033);
        PROBABILITY_MAP.put(121, 0.886860554);
        PROBABILITY_MAP.put(122, 0.888767563);
        PROBABILITY_MAP.put(123, 0.890651448);
        PROBABILITY_MAP.put(124, 0.892512303);
        PROBABILITY_MAP.put(125, 0.894350226);
        PROBABILITY_MAP.put(126, 0.896165319);
        PROBABILITY_MAP.put(127, 0.897957685);
        PROBABILITY_MAP.put(128, 0.899727432);
        PROBABILITY_MAP.put(129, 0.901474671);
        PROBABILITY_MAP.put(130, 0.903199515);
        PROBABILITY_MAP.put(131, 0.904902082);
        PROBABILITY_MAP.put(132, 0.906582491);
        PROBABILITY_MAP.put(133, 0.908240864);
        PROBABILITY_MAP.put(134, 0.909877328);
        PROBABILITY_MAP.put(135, 0.911492009);
        PROBABILITY_MAP.put(136, 0.913085038);
        PROBABILITY_MAP.put(137, 0.914656549);
        PROBABILITY_MAP.put(138, 0.916206678);
        PROBABILITY_MAP.put(139, 0.917735561);
        PROBABILITY_MAP.put(140, 0.919243341);
        PROBABILITY_MAP.put(141, 0.920730159);
        PROBABILITY_MAP.put(142, 0.922196159);
        PROBABILITY_MAP.put(143, 0.92364149);
        PROBABILITY_MAP.put(144, 0.9250663);
        PROBABILITY_MAP.put(145, 0.92647074);
        PROBABILITY_MAP.put(146, 0.927854963);
        PROBABILITY_MAP.put(147, 0.929219123);
        PROBABILITY_MAP.put(148, 0.930563377);
        PROBABILITY_MAP.put(149, 0.931887882);
        PROBABILITY_MAP.put(150, 0.933192799);
        PROBABILITY_MAP.put(151, 0.934478288);
        PROBABILITY_MAP.put(152, 0.935744512);
        PROBABILITY_MAP.put(153, 0.936991636);
        PROBABILITY_MAP.put(154, 0.938219823);
        PROBABILITY_MAP.put(155, 0.939429242);
        PROBABILITY_MAP.put(156, 0.940620059);
        PROBABILITY_MAP.put(157, 0.941792444);
        PROBABILITY_MAP.put(158, 0.942946567);
        PROBABILITY_MAP.put(159, 0.944082597);
        PROBABILITY_MAP.put(160, 0.945200708);
        PROBABILITY_MAP.put(161, 0.946301072);
        PROBABILITY_MAP.put(162, 0.947383862);
        PROBABILITY_MAP.put(163, 0.948449252);
        PROBABILITY_MAP.put(164, 0.949497417);
        PROBABILITY_MAP.put(165, 0.950528532);
        PROBABILITY_MAP.put(166, 0.951542774);
        PROBABILITY_MAP.put(167, 0.952540318);
        PROBABILITY_MAP.put(168, 0.953521342);
        PROBABILITY_MAP.put(169, 0.954486023);
        PROBABILITY_MAP.put(170, 0.955434537);
        PROBABILITY_MAP.put(171, 0.956367063);
        PROBABILITY_MAP.put(172, 0.957283779);
        PROBABILITY_MAP.put(173, 0.958184862);
        PROBABILITY_MAP.put(174, 0.959070491);
        PROBABILITY_MAP.put(175, 0.959940843);
        PROBABILITY_MAP.put(176, 0.960796097);
        PROBABILITY_MAP.put(177, 0.96163643);
        PROBABILITY_MAP.put(178, 0.96246202);
        PROBABILITY_MAP.put(179, 0.963273044);
        PROBABILITY_MAP.put(180, 0.964069681);
        PROBABILITY_MAP.put(181, 0.964852106);
        PROBABILITY_MAP.put(182, 0.965620498);
        PROBABILITY_MAP.put(183, 0.966375031);
        PROBABILITY_MAP.put(184, 0.967115881);
        PROBABILITY_MAP.put(185, 0.967843225);
        PROBABILITY_MAP.put(186, 0.968557237);
        PROBABILITY_MAP.put(187, 0.969258091);
        PROBABILITY_MAP.put(188, 0.969945961);
        PROBABILITY_MAP.put(189, 0.97062102);
        PROBABILITY_MAP.put(190, 0.97128344);
        PROBABILITY_MAP.put(191, 0.971933393);
        PROBABILITY_MAP.put(192, 0.97257105);
        PROBABILITY_MAP.put(193, 0.973196581);
        PROBABILITY_MAP.put(194, 0.973810155);
        PROBABILITY_MAP.put(195, 0.97441194);
        PROBABILITY_MAP.put(196, 0.975002105);
        PROBABILITY_MAP.put(197, 0.975580815);
        PROBABILITY_MAP.put(198, 0.976148236);
        PROBABILITY_MAP.put(199, 0.976704532);
        PROBABILITY_MAP.put(200, 0.977249868);
        PROBABILITY_MAP.put(201, 0.977784406);
        PROBABILITY_MAP.put(202, 0.978308306);
        PROBABILITY_MAP.put(203, 0.97882173);
        PROBABILITY_MAP.put(204, 0.979324837);
        PROBABILITY_MAP.put(205, 0.979817785);
        PROBABILITY_MAP.put(206, 0.98030073);
        PROBABILITY_MAP.put(207, 0.980773828);
        PROBABILITY_MAP.put(208, 0.981237234);
        PROBABILITY_MAP.put(209, 0.9816911);
        PROBABILITY_MAP.put(210, 0.982135579);
        PROBABILITY_MAP.put(211, 0.982570822);
        PROBABILITY_MAP.put(212, 0.982996977);
        PROBABILITY_MAP.put(213, 0.983414193);
        PROBABILITY_MAP.put(214, 0.983822617);
        PROBABILITY_MAP.put(215, 0.984222393);
        PROBABILITY_MAP.put(216, 0.984613665);
        PROBABILITY_MAP.put(217, 0.984996577);
        PROBABILITY_MAP.put(218, 0.985371269);
        PROBABILITY_MAP.put(219, 0.985737882);
        PROBABILITY_MAP.put(220, 0.986096552);
        PROBABILITY_MAP.put(221, 0.986447419);
        PROBABILITY_MAP.put(222, 0.986790616);
        PROBABILITY_MAP.put(223, 0.987126279);
        PROBABILITY_MAP.put(224, 0.987454539);
        PROBABILITY_MAP.put(225, 0.987775527);
        PROBABILITY_MAP.put(226, 0.988089375);
        PROBABILITY_MAP.put(227, 0.988396208);
        PROBABILITY_MAP.put(228, 0.988696156);
        PROBABILITY_MAP.put(229, 0.988989342);
        PROBABILITY_MAP.put(230, 0.98927589);
        PROBABILITY_MAP.put(231, 0.989555923);
        PROBABILITY_MAP.put(232, 0.989829561);
        PROBABILITY_MAP.put(233, 0.990096924);
        PROBABILITY_MAP.put(234, 0.99035813);
        PROBABILITY_MAP.put(235, 0.990613294);
        PROBABILITY_MAP.put(236, 0.990862532);
        PROBABILITY_MAP.put(237, 0.991105957);
        PROBABILITY_MAP.put(238, 0.991343681);
        PROBABILITY_MAP.put(239, 0.991575814);
        PROBABILITY_MAP.put(240, 0.991802464);
        PROBABILITY_MAP.put(241, 0.99202374);
        PROBABILITY_MAP.put(242, 0.992239746);
        PROBABILITY_MAP.put(243, 0.992450589);
        PROBABILITY_MAP.put(244, 0.992656369);
        PROBABILITY_MAP.put(245, 0.992857189);
        PROBABILITY_MAP.put(246, 0.993053149);
        PROBABILITY_MAP.put(247, 0.993244347);
        PROBABILITY_MAP.put(248, 0.993430881);
        PROBABILITY_MAP.put(249, 0.993612845);
        PROBABILITY_MAP.put(250, 0.993790335);
        PROBABILITY_MAP.put(251, 0.993963442);
        PROBABILITY_MAP.put(252, 0.994132258);
        PROBABILITY_MAP.put(253, 0.994296874);
        PROBABILITY_MAP.put(254, 0.994457377);
        PROBABILITY_MAP.put(255, 0.994613854);
        PROBABILITY_MAP.put(256, 0.994766392);
        PROBABILITY_MAP.put(257, 0.994915074);
        PROBABILITY_MAP.put(258, 0.995059984);
        PROBABILITY_MAP.put(259, 0.995201203);
        PROBABILITY_MAP.put(260, 0.995338812);
        PROBABILITY_MAP.put(261, 0.995472889);
        PROBABILITY_MAP.put(262, 0.995603512);
        PROBABILITY_MAP.put(263, 0.995730757);
        PROBABILITY_MAP.put(264, 0.995854699);
        PROBABILITY_MAP.put(265, 0.995975411);
        PROBABILITY_MAP.put(266, 0.996092967);
        PROBABILITY_MAP.put(267, 0.996207438);
        PROBABILITY_MAP.put(268, 0.996318892);
        PROBABILITY_MAP.put(269, 0.996427399);
        PROBABILITY_MAP.put(270, 0.996533026);
        PROBABILITY_MAP.put(271, 0.99663584);
        PROBABILITY_MAP.put(272, 0.996735904);
        PROBABILITY_MAP.put(273, 0.996833284);
        PROBABILITY_MAP.put(274, 0.996928041);
        PROBABILITY_MAP.put(275, 0.997020237);
        PROBABILITY_MAP.put(276, 0.997109932);
        PROBABILITY_MAP.put(277, 0.997197185);
        PROBABILITY_MAP.put(278, 0.997282055);
        PROBABILITY_MAP.put(279, 0.997364598);
        PROBABILITY_MAP.put(280, 0.99744487);
        PROBABILITY_MAP.put(281, 0.997522925);
        PROBABILITY_MAP.put(282, 0.997598818);
        PROBABILITY_MAP.put(283, 0.9976726);
        PROBABILITY_MAP.put(284, 0.997744323);
        PROBABILITY_MAP.put(285, 0.997814039);
        PROBABILITY_MAP.put(286, 0.997881795);
        PROBABILITY_MAP.put(287, 0.997947641);
        PROBABILITY_MAP.put(288, 0.998011624);
        PROBABILITY_MAP.put(289, 0.998073791);
        PROBABILITY_MAP.put(290, 0.998134187);
        PROBABILITY_MAP.put(291, 0.998192856);
        PROBABILITY_MAP.put(292, 0.998249843);
        PROBABILITY_MAP.put(293, 0.99830519);
        PROBABILITY_MAP.put(294, 0.998358939);
        PROBABILITY_MAP.put(295, 0.99841113);
        PROBABILITY_MAP.put(296, 0.998461805);
        PROBABILITY_MAP.put(297, 0.998511001);
        PROBABILITY_MAP.put(298, 0.998558758);
        PROBABILITY_MAP.put(299, 0.998605113);
        PROBABILITY_MAP.put(300, 0.998650102);
        PROBABILITY_MAP.put(301, 0.998693762);
        PROBABILITY_MAP.put(302, 0.998736127);
        PROBABILITY_MAP.put(303, 0.998777231);
        PROBABILITY_MAP.put(304, 0.998817109);
        PROBABILITY_MAP.put(305, 0.998855793);
        PROBABILITY_MAP.put(306, 0.998893315);
        PROBABILITY_MAP.put(307, 0.998929706);
        PROBABILITY_MAP.put(308, 0.998964997);
        PROBABILITY_MAP.put(309, 0.998999218);
        PROBABILITY_MAP.put(310, 0.999032397);
        PROBABILITY_MAP.put(311, 0.999064563);
        PROBABILITY_MAP.put(312, 0.999095745);
        PROBABILITY_MAP.put(313, 0.999125968);
        PROBABILITY_MAP.put(314, 0.999155261);
        PROBABILITY_MAP.put(315, 0.999183648);
        PROBABILITY_MAP.put(316, 0.999211154);
        PROBABILITY_MAP.put(317, 0.999237805);
        PROBABILITY_MAP.put(318, 0.999263625);
        PROBABILITY_MAP.put(319, 0.999288636);
        PROBABILITY_MAP.put(320, 0.999312862);
        PROBABILITY_MAP.put(321, 0.999336325);
        PROBABILITY_MAP.put(322, 0.999359047);
        PROBABILITY_MAP.put(323, 0.999381049);
        PROBABILITY_MAP.put(324, 0.999402352);
        PROBABILITY_MAP.put(325, 0.999422975);
        PROBABILITY_MAP.put(326, 0.999442939);
        PROBABILITY_MAP.put(327, 0.999462263);
        PROBABILITY_MAP.put(328, 0.999480965);
        PROBABILITY_MAP.put(329, 0.999499063);
        PROBABILITY_MAP.put(330, 0.999516576);
        PROBABILITY_MAP.put(331, 0.99953352);
        PROBABILITY_MAP.put(332, 0.999549913);
        PROBABILITY_MAP.put(333, 0.99956577);
        PROBABILITY_MAP.put(334, 0.999581108);
        PROBABILITY_MAP.put(335, 0.999595942);
        PROBABILITY_MAP.put(336, 0.999610288);
        PROBABILITY_MAP.put(337, 0.999624159);
        PROBABILITY_MAP.put(338, 0.999637571);
        PROBABILITY_MAP.put(339, 0.999650537);
        PROBABILITY_MAP.put(340, 0.999663071);
        PROBABILITY_MAP.put(341, 0.999675186);
        PROBABILITY_MAP.put(342, 0.999686894);
        PROBABILITY_MAP.put(343, 0.999698209);
        PROBABILITY_MAP.put(344, 0.999709143);
        PROBABILITY_MAP.put(345, 0.999719707);
        PROBABILITY_MAP.put(346, 0.999729912);
        PROBABILITY_MAP.put(347, 0.999739771);
        PROBABILITY_MAP.put(348, 0.999749293);
        PROBABILITY_MAP.put(349, 0.99975849);
        PROBABILITY_MAP.put(350, 0.999767371);

        // negative keys mirror the positive half: P(-x) = 1 - P(x)
        int v = 0;
        // v is declared outside the loop so the catch can report the key that failed. A missing
        // positive key would make get() return null, and unboxing it would throw.
        try {
            for (v = 1; v <= 350; v++) {
                int num = -v;
                // 1f widens to exactly 1.0 as a double, so key -100 gets 1 - 0.841344746 =
                // 0.158655254.
                double p = 1f - PROBABILITY_MAP.get(v).doubleValue();
                PROBABILITY_MAP.put(num, p);
            }
        } catch (Throwable t) {
            // The error is only printed, so class loading goes on with whatever negative keys were
            // stored before it.
            System.err.println("v = " + v);
            t.printStackTrace();
        }
    }

    /**
     * Maps each normalised running total to the value whose mass ends there. It is filled by
     * adjust() during construction and only read afterwards, by random().
     */
    private TreeMap<Double, Integer> map = new TreeMap<Double, Integer>();

    /**
     * Package-private, so instances are created from inside this package. For example, min 0, max
     * 9 and p 0.5 give N = 10, lamda = 10 * 0.5 + 0 = 5 and sigme = sqrt(10 * 0.5 * 0.5) ≈ 1.581.
     * init() has to run last because it reads lamda and sigme.
     */
    NormalRandom(int min, int max, double p) {
        this.min = min;
        this.max = max;
        this.p = p;
        this.lamda = this.getN() * p + min;
        this.sigme = Math.sqrt(this.getN() * p * (1f - p));
        init();
    }

    /**
     * Gives each interior integer the rise of the table across the unit window around it. The two
     * end slots instead take the whole tail beyond their inner edge, so mass outside min and max
     * still lands on the ends. In the example, ds[0] = probability((0.5 - 5) / 1.581) =
     * probability(-2.846). That rounds to key -285, giving 1 - 0.997814039 = 0.002185961.
     */
    private void init() {
        // Needs at least two values. With min equal to max, the single slot is first set by the
        // left-tail formula and then overwritten by the right-tail one. With min above max, the
        // size is zero or negative, and construction fails before any slot is written.
        double[] ds = new double[this.getN()];
        ds[0] = probability((min + 0.5f - lamda) / sigme);
        ds[ds.length - 1] = 1f - probability((max - 0.5f - lamda) / sigme);
        int x = 0;
        // The loop covers only indices 1 to N - 2, because the ends were set above. In the
        // example, i = 1 gives x = 1 and z values -2.214 and -2.846, which round to keys -221 and
        // -285. So ds[1] = 0.013552581 - 0.002185961 = 0.01136662.
        for (int i = 1; i < this.getN() - 1; i++) {
            x = min + i;
            ds[i] = probability((x + 0.5f - lamda) / sigme) - probability((x - 0.5f - lamda) / sigme);
        }
        adjust(ds);
    }

    /**
     * Divides each running sum by the total, so the keys climb toward 1 and each maps to min + i.
     * For example, masses 0.2, 0.5 and 0.3 with min 4 give keys 0.2, 0.7 and 1.0, mapped to 4, 5
     * and 6. Dividing by count absorbs table rounding, so the raw masses need not add up to 1. A
     * zero mass repeats the previous key, and put then replaces the earlier value with the later
     * one.
     */
    private void adjust(double[] ds) {
        double count = 0;
        for (double d : ds) {
            count += d;
        }
        double slib = 0;
        // slib adds the masses in the same order as count did. So when count is positive and
        // finite, the last key is exactly 1.0, which is what lets random() find an entry for any
        // draw below 1.
        for (int i = 0; i < ds.length; i++) {
            slib += ds[i];
            map.put(slib / count, i + min);
        }
    }

    /**
     * Rounds v to the nearest hundredth and reads that table entry. Math.round sends halves
     * upward: 0.125 becomes key 13 and returns 0.551716787, while -0.125 becomes key -12 and
     * returns 1 - 0.547758426 = 0.452241574. Any v that rounds outside -350..350 returns 0, on
     * either side of the table.
     */
    private double probability(double v) {
        int v_Precision = (int) Math.round(v * 100);
        if (!PROBABILITY_MAP.containsKey(v_Precision)) {
            return 0;
        }
        return PROBABILITY_MAP.get(v_Precision).doubleValue();
    }

    /**
     * Count of integers in the inclusive range, so 0..9 gives 10. The constructor's centre and
     * spread formulas use this same count.
     */
    private int getN() {
        return max - min + 1;
    }

    /**
     * Draws r from [0, 1) and returns the value at the smallest running total not below r, so each
     * value is picked with its normalised mass. In the adjust() example, r = 0.45 passes key 0.2
     * and lands on 0.7, returning 5. An entry is missing only if no key is at least r.
     */
    @Override
    public int random() {
        // count-- is tested after each miss, so there are up to ten redraws after the first draw,
        // eleven draws in all.
        int count = 10;
        Map.Entry<Double, Integer> entry = null;
        do {

            double r = Math.random();
            // ceilingEntry returns null only when every key is below r. A largest key of 1.0 rules
            // that out for any r Math.random can give.
            entry = map.ceilingEntry(r);

        } while (entry == null && (count--) > 0);

        // Unboxes the stored Integer that adjust() put as i + min.
        if (entry != null) {
            return entry.getValue().intValue();
        }
        // If every draw missed, this reports it and falls back to the curve centre rounded to an
        // int. With lamda 5, the fallback is 5.
        System.err.println("random failed!!!");
        return (int) Math.round(lamda);
    }

    /**
     * Returns the upper bound given to the constructor. random() can return it whenever the last
     * slot's mass leaves it its own key.
     */
    @Override
    public int getMax() {
        return max;
    }

    /**
     * Returns the lower bound given to the constructor, which is the value at index 0 of the mass
     * array.
     */
    @Override
    public int getMin() {
        return min;
    }

    /**
     * Returns the p given to the constructor, which is the value that lamda and sigme were derived
     * from.
     */
    @Override
    public double getP() {
        return p;
    }
}
