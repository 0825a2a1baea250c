/*
 * Model of the consent server's answer, reached as data, then account. The account holds the
 * dialog title, body texts, three button labels, a learn-more entry and the privacy policy
 * address. The classes have getters only, so their fields get values from whatever deserializes
 * the answer.
 */
package com.sm.worldclock.datalayers.model;

/**
 * The consent server's answer: the texts of the consent dialog and the privacy policy address.
 */
public class Consent {
    /**
     * Null when the answer carries no data object, so callers must check each level of
     * getData().getAccount().
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so it can be built without a Consent instance.
     */
    public static class Data {
        private Account account;

        public Account getAccount() {
            return account;
        }
    }

    /**
     * Static for the same reason as Data.
     */
    public static class Account {
        private String title;
        private String careData;
        private String askContinueData;
        private String description;
        /**
         * The three button labels are kept as plain strings, and the dialog that reads them
         * decides their order.
         */
        private String button1;
        private String button2;
        private String button3;
        // "title#link"
        private String learnMore;
        private String urlPp;

        public String getTitle() {
            return title;
        }

        public String getCareData() {
            return careData;
        }

        public String getAskContinueData() {
            return askContinueData;
        }

        public String getDescription() {
            return description;
        }

        public String getButton1() {
            return button1;
        }

        public String getButton2() {
            return button2;
        }

        public String getButton3() {
            return button3;
        }

        public String getLearnMore() {
            return learnMore;
        }

        public String getUrlPp() {
            return urlPp;
        }
    }
}
