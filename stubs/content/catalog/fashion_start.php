{"success":1,"data":[
{"id":1,"appid":1,"pkname":"example.studio.kitenge","icon":"icons/app1.png","appname":"Kitenge Styles"},
{"id":2,"appid":1,"pkname":"example.studio.ankara","icon":"icons/app2.png","appname":"Ankara Dresses"}
]}
