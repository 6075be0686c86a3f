/*
 * Holds an exam in progress: a single Data object carries the question list, the answers already
 * saved, a count, the time used and allowed, and an examAId string. Subject entries and Subjected
 * answers share a qId, the only field linking an answer to its question. Nothing here keeps the
 * two lists in the same order or equal in length. Both times arrive as strings, so any countdown
 * built from them has to parse them first.
 */
package com.solvonix.ftqc.bean;

import java.util.List;

/**
 * An exam paper with the answers saved so far.
 */
public class KaoShiBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * examUsedTime and examDuration are minutes.
     */
    public class Data {
        private List<Subject> subjectList;
        private List<Subjected> subjectedList;
        /**
         * count is an int with no link to subjectList's size enforced here, and it reads 0 when
         * unset.
         */
        private int count;
        /**
         * Both are strings, so a caller computing time left parses both; for example, duration
         * "60" and used "15" leave 45 minutes.
         */
        private String examUsedTime;
        private String examDuration;
        private String examAId;

        public List<Subject> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<Subject> subjectList) {
            this.subjectList = subjectList;
        }

        public List<Subjected> getSubjectedList() {
            return subjectedList;
        }

        public void setSubjectedList(List<Subjected> subjectedList) {
            this.subjectedList = subjectedList;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getExamUsedTime() {
            return examUsedTime;
        }

        public void setExamUsedTime(String examUsedTime) {
            this.examUsedTime = examUsedTime;
        }

        public String getExamDuration() {
            return examDuration;
        }

        public void setExamDuration(String examDuration) {
            this.examDuration = examDuration;
        }

        public String getExamAId() {
            return examAId;
        }

        public void setExamAId(String examAId) {
            this.examAId = examAId;
        }
    }

    /**
     * queType "1" is multiple choice; queOptions are "A:text" parts joined by "¡".
     */
    public class Subject {
        private String qId;
        private String queType;
        private String queContent;
        /**
         * Splitting on "¡" and then on the first ":" turns "A:Yes¡B:No" into the pairs A/Yes and
         * B/No. An option text that itself contains "¡" would be cut into two parts.
         */
        private String queOptions;

        public String getqId() {
            return qId;
        }

        public void setqId(String qId) {
            this.qId = qId;
        }

        public String getQueType() {
            return queType;
        }

        public void setQueType(String queType) {
            this.queType = queType;
        }

        public String getQueContent() {
            return queContent;
        }

        public void setQueContent(String queContent) {
            this.queContent = queContent;
        }

        public String getQueOptions() {
            return queOptions;
        }

        public void setQueOptions(String queOptions) {
            this.queOptions = queOptions;
        }
    }

    /**
     * A saved answer; the letters of a multiple choice are joined by "¡".
     */
    public class Subjected {
        private String qId;
        /**
         * For queType "1", the letters A and C are stored as "A¡C". The answer is matched to its
         * question only through qId, not by list position.
         */
        private String answer;

        public String getqId() {
            return qId;
        }

        public void setqId(String qId) {
            this.qId = qId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
