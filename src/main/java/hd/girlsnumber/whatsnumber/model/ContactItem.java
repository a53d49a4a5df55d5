/*
 * Holds one listing's six values, set once by the constructor and read back through getters. Age
 * is a String, and image holds a drawable resource id.
 */
package hd.girlsnumber.whatsnumber.model;

public class ContactItem {
    String name;
    String phone;
    String city;
    int image;
    String age;
    String description;

    public String getAge() {
        return age;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public ContactItem(String name, String phone, String city, int image, String age, String description) {
        this.name = name;
        this.phone = phone;
        this.city = city;
        this.image = image;
        this.age = age;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }
}
