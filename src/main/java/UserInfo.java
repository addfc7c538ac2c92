/**
 * Mutable profile record, whose gender the select actions set to 1 or 2.
 */
public class UserInfo {

    public String name;
    public int gender;
    public int birthYear;
    public String address;
    public String city;
    public String idNumber;
}
