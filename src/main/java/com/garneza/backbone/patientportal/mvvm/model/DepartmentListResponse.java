// Stand-in: department row (Gson model of the department list answer and Room entity of department_table).
package com.garneza.backbone.patientportal.mvvm.model;

/**
 * Two departments are equal when their ids are equal, so a probe holding only an id finds its
 * department in a list.
 */
public class DepartmentListResponse {
    public Integer id;
    public String name;
    public Integer lastUpdatedTimeMills;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setLastUpdatedTimeMills(Integer lastUpdatedTimeMills) {
        this.lastUpdatedTimeMills = lastUpdatedTimeMills;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DepartmentListResponse)) return false;
        DepartmentListResponse that = (DepartmentListResponse) o;
        // Only id counts: name and timestamp are ignored, and two departments with null ids are
        // equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals, so a department can serve as a HashMap or HashSet key.
        return id != null ? id.hashCode() : 0;
    }
}
