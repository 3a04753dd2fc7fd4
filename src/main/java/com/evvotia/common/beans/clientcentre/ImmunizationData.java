/*
 * Carries one vaccination entry as five free-text fields: vaccine name, vendor, date, day and
 * type. Each has a direct getter and setter. ClientCentreData keeps instances in its immunization
 * list.
 */
package com.evvotia.common.beans.clientcentre;

import java.io.Serializable;

public class ImmunizationData implements Serializable {

    private String vaccineName;
    private String vaccineVender;
    /**
     * The date and the day are stored independently as text with no parsing. Setting one never
     * derives or checks the other, so they can disagree unless the caller keeps them aligned.
     */
    private String immunizationDate;
    private String immunizationDay;
    private String immunizationType;

    public String getImmunizationDate() {
        return immunizationDate;
    }

    public void setImmunizationDate(String immunizationDate) {
        this.immunizationDate = immunizationDate;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccineVender() {
        return vaccineVender;
    }

    public void setVaccineVender(String vaccineVender) {
        this.vaccineVender = vaccineVender;
    }

    public String getImmunizationDay() {
        return immunizationDay;
    }

    public void setImmunizationDay(String immunizationDay) {
        this.immunizationDay = immunizationDay;
    }

    public String getImmunizationType() {
        return immunizationType;
    }

    public void setImmunizationType(String immunizationType) {
        this.immunizationType = immunizationType;
    }
}
