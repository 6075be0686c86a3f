/*
 * Holds the test as a flat list of Data questions, each with its text, four option strings A to D,
 * a type code, the key and a point value. Unlike KaoShiBean, the options are separate fields
 * rather than one joined string, and the key uses "," as separator instead of "¡".
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * The questions of a course's in-class test, with their keys.
 */
public class KaoShiSuiTangCeShiBean extends BaseBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * questionType "1" is single choice; anwser holds the key letters joined by ",", e.g. "A,C".
     */
    public class Data {
        private String qusetionStr;
        /**
         * There are exactly four option slots. A question with fewer options leaves the rest null,
         * and one with more cannot be held.
         */
        private String optionsA;
        private String optionsB;
        private String optionsC;
        private String optionsD;
        private String questionType;
        /**
         * Splitting "A,C" on "," gives A and C, while a single-choice key such as "B" splits to
         * one letter.
         */
        private String anwser;
        /**
         * point reads 0 when unset.
         */
        private int point;

        public String getQusetionStr() {
            return qusetionStr;
        }

        public void setQusetionStr(String qusetionStr) {
            this.qusetionStr = qusetionStr;
        }

        public String getOptionsA() {
            return optionsA;
        }

        public void setOptionsA(String optionsA) {
            this.optionsA = optionsA;
        }

        public String getOptionsB() {
            return optionsB;
        }

        public void setOptionsB(String optionsB) {
            this.optionsB = optionsB;
        }

        public String getOptionsC() {
            return optionsC;
        }

        public void setOptionsC(String optionsC) {
            this.optionsC = optionsC;
        }

        public String getOptionsD() {
            return optionsD;
        }

        public void setOptionsD(String optionsD) {
            this.optionsD = optionsD;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getAnwser() {
            return anwser;
        }

        public void setAnwser(String anwser) {
            this.anwser = anwser;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
